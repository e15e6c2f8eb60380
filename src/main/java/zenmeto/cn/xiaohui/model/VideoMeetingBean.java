/*
 * Models one video meeting as read from JSON by Gson: its times, state, host data, invitees,
 * invited rooms and join settings. It derives display and permission answers from two codes.
 * status, read from the state key, drives the label, the colour and the phase checks: 1 and 5
 * count as not started, 2 as running, and 3 and 4 as ended. openType, together with host and
 * invited_by_host, decides isCantJoinMeeting and indexes the OPEN_TYPE texts. Nested types hold
 * audience members and invitees; InvitedUserBean and InvitedChatGroupBean both implement
 * JoinMeetingMemberAdapter.InviterCommon, so people and groups can both be handled through that
 * one interface.
 */
package zenmeto.cn.xiaohui.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.JoinMeetingMemberAdapter;
import zenmeto.cn.xiaohui.user.UserService;

public class VideoMeetingBean extends AbstractCloudAccount implements Serializable {

    /**
     * Indexed by openType: 0 lets no one enter, 1 lets everyone enter, and 2 lets in only people
     * the host invited. isCantJoinMeeting follows the same numbering.
     */
    public static String[] OPEN_TYPE = new String[]{
            "不允许任何人进场",
            "允许所有人进场",
            "只允许主持人邀请人员进场",
    };

    private String subject;
    private long duration;
    @SerializedName("pre_start_at")
    private long preStartAt;
    @SerializedName("pre_end_at")
    private long preEndAt;
    @SerializedName("start_at")
    private long startAt;
    @SerializedName("end_at")
    private long endAt;
    /**
     * Bound to the JSON key state, not status; codes 1 to 5 are the only ones the methods below
     * tell apart.
     */
    @SerializedName("state")
    private int status;
    @SerializedName("play_url")
    private String playUrl;
    @SerializedName("being_invited")
    private boolean beingInvited;
    private boolean host;
    @SerializedName("host_status")
    private int hostStatus;
    @SerializedName("host_name")
    private String hostName;
    @SerializedName("host_duration")
    private long hostDuration;
    @SerializedName("host_nick_name")
    private String hostNickName;
    @SerializedName("create_nick_name")
    private String createNickName;
    @SerializedName("invited_num")
    private String inviteNum;
    private List<AudienceBean> audiences;
    @SerializedName("newAccepted")
    private boolean newAccepted;
    @SerializedName("invited_users")
    private List<InvitedUserBean> invitedUserBeans;
    @SerializedName("invited_rooms")
    public List<InvitedChatGroupBean> invitedRooms;
    @SerializedName("meeting_link")
    private String meetingLink;
    @SerializedName("meeting_code")
    private String meetingCode;

    public int accepted_num;
    public int im_room_id;
    public String room_natural_name;
    /**
     * Read by isCantJoinMeeting; it matters only when openType is 2.
     */
    public boolean invited_by_host;
    @SerializedName("open_type")
    public int openType;
    /**
     * microphone and camera start false and are public, so callers set them directly; they are
     * also filled from same-named JSON keys if the JSON has them.
     */
    public boolean microphone = false;
    public boolean camera = false;

    /**
     * A boxed Boolean, so it is null until set or deserialized; callers that unbox it must handle
     * null.
     */
    private Boolean select;
    public List<AudienceBean> getAudiences() {
        return audiences;
    }

    public String getCreateNickName() {
        return createNickName;
    }

    @Override
    public String getDisplayDesc() {
        return subject;
    }

    /**
     * Both display hooks return subject, so name and description show the same text.
     */
    @Override
    public String getDisplayName() {
        return subject;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndAt() {
        return endAt;
    }

    public long getHostDuration() {
        return hostDuration;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostNickName() {
        return hostNickName;
    }

    /**
     * Returns the host status code held in the hostStatus field.
     */
    public int getHostStatus() {
        return hostStatus;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public List<InvitedUserBean> getInvitedUserBeans() {
        return invitedUserBeans;
    }

    public String getMeetingCode() {
        return meetingCode;
    }

    public String getMeetingLink() {
        return meetingLink;
    }

    public String getOpenTypeDes() {
        // Only 0, 1 and 2 have texts. Any other openType, for example 3 or -1, yields an empty
        // string rather than an out-of-range index into OPEN_TYPE.
        if (openType == 0) {
            return OPEN_TYPE[0];
        } else if (openType == 1) {
            return OPEN_TYPE[1];
        } else if (openType == 2) {
            return OPEN_TYPE[2];
        }
        return "";
    }

    public Boolean getSelect() {
        return select;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public long getPreEndAt() {
        return preEndAt;
    }

    public long getPreStartAt() {
        return preStartAt;
    }

    public long getStartAt() {
        return startAt;
    }

    public int getStateColorRes(){
        // Passes the chosen colour id through Cxt.getColor and returns that result, unlike
        // getStateStringColorInt, which returns the raw R.color id. Only codes 5 and 2 get their
        // own colours; 1, 3, 4 and any unknown code fall to color_999999.
        switch (status){
            case 5:{
                return Cxt.getColor(R.color.color_FAA000);
            }
            case 2:{
                return Cxt.getColor(R.color.color_FF4178FF);
            }
            default:{
                return Cxt.getColor(R.color.color_999999);
            }
        }
    }

    public int getStateStringRes() {
        // Starts from playstate_end, so any code outside 1 to 5, such as 0, gets that label; case
        // 3 sets the same value again.
        int stringRes = R.string.playstate_end;
        switch (status) {
            case 1: {
                stringRes = R.string.unstart;
                break;
            }
            case 2: {
                stringRes = R.string.videomeeting_state_meeting;
                break;
            }
            case 5: {
                stringRes = R.string.start_on_the_moment;
                break;
            }
            case 4 : {
                stringRes = R.string.video_meeting_cancel;
                break;
            }
            case 3 : {
                stringRes = R.string.playstate_end;
                break;
            }
        }
        return stringRes;
    }

    public int getStateStringColorInt() {
        //color_999999;color_faa000;color_4178FF;
        int colorInt = R.color.color_999999;
        switch (status) {
            case 1: {
                colorInt = R.color.color_999999;
                break;
            }
            case 2: {
                colorInt = R.color.color_4178FF;
                break;
            }
            case 5: {
                colorInt = R.color.color_faa000;
                break;
            }
            case 4 : {
                colorInt = R.color.color_999999;
                break;
            }
            case 3 : {
                colorInt = R.color.color_999999;
                break;
            }
        }
        return colorInt;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isBeingInvited() {
        return beingInvited;
    }

    public boolean isCanUpdaOpen() {
        // True for every code except 3 and 4, so a running meeting (2) still passes here while
        // isCanUpdate rejects it.
        return status != 3 && status != 4;
    }

    public boolean isCanUpdate() {
        // True for 1, 5 and unknown codes such as 0; false once status is 2, 3 or 4.
        return status!= 2 && status != 3 && status != 4;
    }

    public boolean isCantJoinMeeting(){
        // A host is never blocked. openType 0 blocks every non-host, and openType 2 blocks a
        // non-host unless invited_by_host is set; openType 1 or any other value blocks no one.
        // Example: openType 2, host false and invited_by_host true gives false || (true && false)
        // = false, so joining is allowed.
        return (openType==0&&!host)|| (openType==2&&(!host&&!invited_by_host));
    }

    public boolean isHost() {
        return host;
    }

    /**
     * isMeetingEnd, isMeetingNotStart and isMeetingStarting split codes 1 to 5 without overlap. A
     * code outside that range, such as 0, makes all three false.
     */
    public boolean isMeetingEnd() {
        return status == 3 || status == 4;
    }

    public boolean isMeetingNotStart() {
        return status == 1 || status == 5;
    }

    public boolean isMeetingStarting() {
        return status == 2;
    }

    /**
     * preStartAt is treated as epoch milliseconds here. 10 * 60 * 1000 = 600000 ms, so this is
     * true from ten minutes before preStartAt on, including any time after it.
     */
    public boolean isNearStar() {
        return (getPreStartAt() - System.currentTimeMillis()) < 10 * 60 * 1000;
    }

    public boolean isNewAccepted() {
        return newAccepted;
    }

    public void setAudiences(List<AudienceBean> audiences) {
        this.audiences = audiences;
    }

    public void setBeingInvited(boolean beingInvited) {
        this.beingInvited = beingInvited;
    }

    public void setCreateNickName(String createNickName) {
        this.createNickName = createNickName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setHostDuration(long hostDuration) {
        this.hostDuration = hostDuration;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostNickName(String hostNickName) {
        this.hostNickName = hostNickName;
    }

    public void setHostStatus(int hostStatus) {
        this.hostStatus = hostStatus;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setInvitedUserBeans(List<InvitedUserBean> invitedUserBeans) {
        this.invitedUserBeans = invitedUserBeans;
    }

    public void setNewAccepted(boolean newAccepted) {
        this.newAccepted = newAccepted;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPreEndAt(long preEndAt) {
        this.preEndAt = preEndAt;
    }

    public void setPreStartAt(long preStartAt) {
        this.preStartAt = preStartAt;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        // Prints the nested lists too. Each AudienceBean and InvitedChatGroupBean prints through
        // its own toString, while InvitedUserBean, having no toString, prints in Object's default
        // form.
        return "VideoMeetingBean{" +
                "subject='" + subject + '\'' +
                ", duration=" + duration +
                ", preStartAt=" + preStartAt +
                ", preEndAt=" + preEndAt +
                ", startAt=" + startAt +
                ", endAt=" + endAt +
                ", status=" + status +
                ", playUrl='" + playUrl + '\'' +
                ", beingInvited=" + beingInvited +
                ", host=" + host +
                ", hostStatus=" + hostStatus +
                ", hostName='" + hostName + '\'' +
                ", hostDuration=" + hostDuration +
                ", hostNickName='" + hostNickName + '\'' +
                ", createNickName='" + createNickName + '\'' +
                ", inviteNum='" + inviteNum + '\'' +
                ", audiences=" + audiences +
                ", newAccepted=" + newAccepted +
                ", invitedUserBeans=" + invitedUserBeans +
                ", invitedRooms=" + invitedRooms +
                ", meetingLink='" + meetingLink + '\'' +
                ", meetingCode='" + meetingCode + '\'' +
                ", accepted_num=" + accepted_num +
                ", im_room_id=" + im_room_id +
                ", room_natural_name='" + room_natural_name + '\'' +
                ", invited_by_host=" + invited_by_host +
                ", openType=" + openType +
                ", microphone=" + microphone +
                ", camera=" + camera +
                ", select=" + select +
                '}';
    }

    @Override
    protected int getDefaultSrcId() {
        // Returns the fixed value 0 for the base class hook, whatever the meeting's state.
        return 0;
    }

    /**
     * Holds one audience member. Its status and duration belong to that member, separate from the
     * meeting's fields of the same names, and nick_name is its only renamed key.
     */
    public static class AudienceBean implements Serializable {

        private String name;
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;
        private int status;
        private long duration;

        public String getAvatar() {
            return avatar;
        }

        public long getDuration() {
            return duration;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public int getStatus() {
            return status;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "AudienceBean{" +
                    "name='" + name + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", status=" + status +
                    ", duration=" + duration +
                    '}';
        }
    }

    /**
     * One invited person. Equality and hashing go by mobile alone, so lists and sets treat entries
     * with the same number as one person.
     */
    public static class InvitedUserBean implements Serializable, JoinMeetingMemberAdapter.InviterCommon {

        private String mobile;
        private String avatar;
        private String name;
        @SerializedName("nick_name")
        private String nickName;
        @SerializedName("im_user_name")
        private String imUserName;
        @SerializedName("invited_by_host")
        private boolean invitedByHost;
        /**
         * The participation code read by getMeetingJoinStatus and getMeetingJoinColor; only 1 and
         * 2 get their own branch, and every other value falls to the default.
         */
        private int participating;
        public boolean accepted; //是否接受邀请
        private boolean isSend;  //是否请求了加入
        private boolean temporary;  //false:常规群   true:临时会话
        private boolean sitter;

        @Override
        public boolean equals(@Nullable Object obj) {
            // Compares only mobile and ignores all other fields, so two entries with the same
            // number, or both with a null mobile, count as equal. hashCode uses the same field,
            // which keeps equal objects hashing alike in sets and maps.
            if(obj instanceof InvitedUserBean){
                InvitedUserBean user = (InvitedUserBean) obj;
                return this.mobile == null ? user.mobile == null : this.mobile.equals(user.mobile);
            }else{
                return false;
            }
        }

        @Override
        public int hashCode() {
            return mobile == null ? 0 : mobile.hashCode();
        }

        @Override
        public String getAcceptedStr() {
            // Returns the tag meaning "invitation accepted", in full-width brackets, only when
            // accepted is true; otherwise it returns an empty string.
            return accepted?"（已接收邀请）":"";
        }

        @Override
        public boolean isCurrentUser() {
            // Reads the UserService singleton on each call and compares the signed-in user's IM
            // user value with imUserName through equals, so a null imUserName gives false.
            return UserService.getInstance().getCurrentUser().getImUser().equals(imUserName);
        }

        @Override
        public boolean isSend() {
            return isSend;
        }

        @Override
        public void setSend(boolean send) {
            isSend = send;
        }

        public int getMeetingJoinStatus() {  //0未入场，1，已入场，2已离场
            int stringRes;
            // A participating value of 1 or 2 decides alone. Otherwise a temporary entry depends
            // on isSend and a regular one on accepted. Example: participating 0, temporary false
            // and accepted true gives video_meeting_not_in_status; with accepted false it gives
            // string_video_meeting_temporary_not_invatited.
            switch (participating) {
                case 1: {
                    stringRes = R.string.video_meeting_in_status;
                    break;
                }
                case 2: {
                    stringRes = R.string.video_meeting_leave_status;
                    break;
                }
                default: {
                    if (isTemporary()) {
                        if (isSend) { //不需要接受
                            stringRes = R.string.video_meeting_not_in_status;
                        } else {
                            stringRes = R.string.string_video_meeting_temporary_not_invatited;
                        }
                    } else {
                        if (isAccepted()) {
                            stringRes = R.string.video_meeting_not_in_status;
                        } else {
                            stringRes = R.string.string_video_meeting_temporary_not_invatited;
                        }
                    }
                    break;
                }
            }
            return stringRes;
        }

        public int getMeetingJoinColor() { //0未入场，1，已入场，2已离场
            int color;
            // Unlike the status text, the colour ignores temporary, isSend and accepted, so every
            // code other than 1 and 2 gets color_999999 even when the text differs.
            switch (participating) {
                case 1: {
                    color = Cxt.getColor(R.color.color_ff49c372);
                    break;
                }
                case 2: {
                    color = Cxt.getColor(R.color.color_ee4320);
                    break;
                }
                default: {
                    color = Cxt.getColor(R.color.color_999999);
                    break;
                }
            }
            return color;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImUserName() {
            return imUserName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public int getParticipating() {
            return participating;
        }

        public boolean isAccepted() {
            return accepted;
        }

        @Override
        public boolean isInvitedByHost() {
            return invitedByHost;
        }

        @Override
        public boolean isTemporary() {
            return temporary;
        }

        public boolean isSitter() {
            return sitter;
        }

        @Override
        public String getName() {
            // Returns nickName, not the name field, so through the shared interface this entry
            // shows its nick_name value.
            return getNickName();
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getImageUrl() {
            // The avatar doubles as the interface's image URL and is null if the JSON had no
            // avatar.
            return getAvatar();
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTemporary(boolean temporary) {
            this.temporary = temporary;
        }
    }

    /**
     * One invited chat group. room_id and natural_name map to JSON keys by field name. With no
     * equals or hashCode override, two groups with the same room_id are distinct objects in sets,
     * unlike InvitedUserBean.
     */
    public static class InvitedChatGroupBean implements Serializable, JoinMeetingMemberAdapter.InviterCommon {

        public int room_id;
        public String natural_name;
        /**
         * Starts false and changes only through setSend, or through a same-named JSON key if one
         * is present.
         */
        private boolean isSend;

        @Override
        public String getName() {
            return natural_name;
        }

        @Override
        public boolean isSend() {
            return isSend;
        }

        @Override
        public void setSend(boolean send) {
            isSend = send;
        }

        @Override
        public String toString() {
            return "InvitedChatGroupBean{" +
                    "room_id=" + room_id +
                    ", natural_name='" + natural_name + '\'' +
                    ", isSend=" + isSend +
                    '}';
        }

        @Override
        public boolean isInvitedByHost() {
            // A group always reports not invited by the host, not the current user, not temporary,
            // no accepted text and an empty image URL, whatever its fields hold.
            return false;
        }

        @Override
        public boolean isCurrentUser() {
            return false;
        }

        @Override
        public boolean isTemporary() {
            return false;
        }

        @Override
        public String getAcceptedStr() {
            return "";
        }

        @Override
        public String getImageUrl() {
            return "";
        }
    }
}
