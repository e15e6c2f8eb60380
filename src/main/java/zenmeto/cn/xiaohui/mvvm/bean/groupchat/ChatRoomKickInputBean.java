/*
 * Holds the token, room name and kickees string of a chat room kick request. The constructor sets
 * all three, and setters can change them later.
 */
package zenmeto.cn.xiaohui.mvvm.bean.groupchat;

public class ChatRoomKickInputBean {
    private String token;
    private String im_room_name;
    private String kickees;

    /**
     * Stores the three values as given with no null or format checks; kickees stays a single
     * String.
     */
    public ChatRoomKickInputBean(String token, String im_room_name, String kickees) {
        this.token = token;
        this.im_room_name = im_room_name;
        this.kickees = kickees;
    }

    public String getIm_room_name() {
        return im_room_name;
    }

    public String getKickees() {
        return kickees;
    }

    public String getToken() {
        return token;
    }

    public void setIm_room_name(String im_room_name) {
        this.im_room_name = im_room_name;
    }

    public void setKickees(String kickees) {
        this.kickees = kickees;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Lists all three fields, including token.
     */
    @Override
    public String toString() {
        return "ChatRoomKickInputBean{" +
                "token='" + token + '\'' +
                ", im_room_name='" + im_room_name + '\'' +
                ", kickees='" + kickees + '\'' +
                '}';
    }
}
