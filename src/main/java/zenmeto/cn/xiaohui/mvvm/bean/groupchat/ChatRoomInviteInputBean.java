/*
 * Holds the four string values of a chat room invite request: the caller's token, the room name,
 * the invitees and a reason. The constructor sets all four together, and setters can replace them
 * one at a time.
 */
package zenmeto.cn.xiaohui.mvvm.bean.groupchat;

public class ChatRoomInviteInputBean {
    private String token;
    private String im_room_name;
    private String invitees;
    private String reason;

    /**
     * No argument is checked, so null values are stored as given, and invitees is a single String
     * rather than a list.
     */
    public ChatRoomInviteInputBean(String token, String im_room_name, String invitees, String reason) {
        this.token = token;
        this.im_room_name = im_room_name;
        this.invitees = invitees;
        this.reason = reason;
    }

    public String getIm_room_name() {
        return im_room_name;
    }

    public String getInvitees() {
        return invitees;
    }

    public String getReason() {
        return reason;
    }

    public String getToken() {
        return token;
    }

    public void setIm_room_name(String im_room_name) {
        this.im_room_name = im_room_name;
    }

    public void setInvitees(String invitees) {
        this.invitees = invitees;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints every field, including token, and shows a null value as the text null.
     */
    @Override
    public String toString() {
        return "ChatRoomInviteInputBean{" +
                "token='" + token + '\'' +
                ", im_room_name='" + im_room_name + '\'' +
                ", invitees='" + invitees + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
