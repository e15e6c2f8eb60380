/*
 * Describes one entry of ChatRoomListBean.data. It has name strings, a subject id, a long
 * room_active_at value and an owners list, exposed both as public fields and through matching
 * getters and setters.
 */
package zenmeto.cn.xiaohui.mvvm.bean.chatlist;

import java.util.ArrayList;

import zenmeto.com.xhbizlib.model.BasePojo;

public class ChatRoomListItemBean extends BasePojo {
    public String natural_name;
    public String subject_id;
    public String im_room_name;
    public String muc_name;
    /**
     * Kept as a raw long with no unit handling here; toString prints the number as is.
     */
    public long room_active_at;
    /**
     * The getter returns this same list object and the setter keeps the caller's list, so changes
     * made through either reference are seen by the bean.
     */
    public ArrayList<ChatRoomListOwnersBean> owners;

    public String getIm_room_name() {
        return im_room_name;
    }

    public String getMuc_name() {
        return muc_name;
    }

    public String getNatural_name() {
        return natural_name;
    }

    public ArrayList<ChatRoomListOwnersBean> getOwners() {
        return owners;
    }

    public long getRoom_active_at() {
        return room_active_at;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setIm_room_name(String im_room_name) {
        this.im_room_name = im_room_name;
    }

    public void setMuc_name(String muc_name) {
        this.muc_name = muc_name;
    }

    public void setNatural_name(String natural_name) {
        this.natural_name = natural_name;
    }

    public void setOwners(ArrayList<ChatRoomListOwnersBean> owners) {
        this.owners = owners;
    }

    public void setRoom_active_at(long room_active_at) {
        this.room_active_at = room_active_at;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    /**
     * Prints owners through ArrayList's own toString, which calls ChatRoomListOwnersBean.toString
     * for each element, and prints null when the list was never set.
     */
    @Override
    public String toString() {
        return "ChatRoomListItemBean{" +
                "natural_name='" + natural_name + '\'' +
                ", subject_id='" + subject_id + '\'' +
                ", im_room_name='" + im_room_name + '\'' +
                ", muc_name='" + muc_name + '\'' +
                ", room_active_at=" + room_active_at +
                ", owners=" + owners +
                '}';
    }
}
