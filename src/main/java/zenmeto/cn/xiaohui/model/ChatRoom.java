/*
 * Gson model of a group chat room that is also Java-serializable. A field marked @SerializedName
 * is read from the JSON key named there; every other field is read from the key spelled exactly
 * like the field, so renaming an unannotated field changes its JSON key. Members arrive in four
 * lists whose element types all extend Person, and owners and members also carry the Participant
 * state. A key missing from the JSON leaves its field at 0, false or null.
 */
package zenmeto.cn.xiaohui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ChatRoom implements Serializable, zenmeto.cn.xiaohui.business.search.model.SearchModelInterface {
    /**
     * The JSON key im_room_id fills imRoomId, while the getter and setter use the Java name.
     */
    @SerializedName("im_room_id") private long imRoomId;
    private String im_room_name;
    private String im_room_pwd;
    private String muc_name;
    private String natural_name;
    private String description;
    private int capacity;
    private boolean can_change_subject;
    private boolean can_invite;
    private long created_at;
    private long updated_at;
    private long subject_id;
    private String subject_name;
    /**
     * Read from im_room_type, so a JSON key named roomType would be ignored.
     */
    @SerializedName("im_room_type") private int roomType;
    /**
     * Unannotated, so it is read from a key groupState, unlike its snake_case neighbours.
     */
    private int groupState;
    private boolean quit;
    @SerializedName("me_join_at") private long meJoinAt;
    @SerializedName("me_last_join_at") private long meLastJoinAt;
    @SerializedName("room_active_at") private long roomActiveAt;
    private String ref_im_user_name;
    /**
     * Gson fills an untyped map with its default Object mapping, so a JSON number such as 1
     * arrives as the Double 1.0 and must be cast that way.
     */
    private Map<String, Object> setting;
    private boolean enableAllSpeakLimit;
    private boolean enableFriendLimit;
    /**
     * Unannotated, so the key is totalCount as written.
     */
    private int totalCount;
    @SerializedName("room_avatar") private String roomAvatar;
    /**
     * Read from ref_im_room_id.
     */
    @SerializedName("ref_im_room_id") private long refImRoomId;
    /**
     * Gson builds each list from its declared element type, so owners and members get the
     * Participant fields while admins and outcasts get only the Person fields; a missing key
     * leaves the list null rather than empty.
     */
    private List<OwnersBean> owners;
    private List<AdminsBean> admins;
    private List<MembersBean> members;
    private List<OutcastsBean> outcasts;

    /**
     * Getters return the stored lists and map as they are, and setters store the caller's object,
     * so a change made through either side is shared.
     */
    public long getImRoomId() { return imRoomId; }
    public void setImRoomId(long imRoomId) { this.imRoomId = imRoomId; }
    public String getIm_room_name() { return im_room_name; }
    public void setIm_room_name(String im_room_name) { this.im_room_name = im_room_name; }
    public String getIm_room_pwd() { return im_room_pwd; }
    public void setIm_room_pwd(String im_room_pwd) { this.im_room_pwd = im_room_pwd; }
    public String getMuc_name() { return muc_name; }
    public void setMuc_name(String muc_name) { this.muc_name = muc_name; }
    public String getNatural_name() { return natural_name; }
    public void setNatural_name(String natural_name) { this.natural_name = natural_name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getCapacity() { return capacity; }
    public void setCapacity(int capacity) { this.capacity = capacity; }
    public boolean isCan_change_subject() { return can_change_subject; }
    public void setCan_change_subject(boolean can_change_subject) { this.can_change_subject = can_change_subject; }
    public boolean isCan_invite() { return can_invite; }
    public void setCan_invite(boolean can_invite) { this.can_invite = can_invite; }
    public long getCreated_at() { return created_at; }
    public void setCreated_at(long created_at) { this.created_at = created_at; }
    public long getUpdated_at() { return updated_at; }
    public void setUpdated_at(long updated_at) { this.updated_at = updated_at; }
    public long getSubject_id() { return subject_id; }
    public void setSubject_id(long subject_id) { this.subject_id = subject_id; }
    public String getSubject_name() { return subject_name; }
    public void setSubject_name(String subject_name) { this.subject_name = subject_name; }
    public int getRoomType() { return roomType; }
    public void setRoomType(int roomType) { this.roomType = roomType; }
    public int getGroupState() { return groupState; }
    public void setGroupState(int groupState) { this.groupState = groupState; }
    /**
     * isQuit and getIsQuit return the same field, so either name gives the same value.
     */
    public boolean isQuit() { return quit; }
    public boolean getIsQuit() { return quit; }
    public void setQuit(boolean quit) { this.quit = quit; }
    public long getMeJoinAt() { return meJoinAt; }
    public void setMeJoinAt(long meJoinAt) { this.meJoinAt = meJoinAt; }
    public long getMeLastJoinAt() { return meLastJoinAt; }
    public void setMeLastJoinAt(long meLastJoinAt) { this.meLastJoinAt = meLastJoinAt; }
    public long getRoomActiveAt() { return roomActiveAt; }
    public void setRoomActiveAt(long roomActiveAt) { this.roomActiveAt = roomActiveAt; }
    public String getRef_im_user_name() { return ref_im_user_name; }
    public void setRef_im_user_name(String ref_im_user_name) { this.ref_im_user_name = ref_im_user_name; }
    public Map<String, Object> getSetting() { return setting; }
    public void setSetting(Map<String, Object> setting) { this.setting = setting; }
    public boolean isEnableAllSpeakLimit() { return enableAllSpeakLimit; }
    public void setEnableAllSpeakLimit(boolean enableAllSpeakLimit) { this.enableAllSpeakLimit = enableAllSpeakLimit; }
    public boolean isEnableFriendLimit() { return enableFriendLimit; }
    public void setEnableFriendLimit(boolean enableFriendLimit) { this.enableFriendLimit = enableFriendLimit; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public String getRoomAvatar() { return roomAvatar; }
    public void setRoomAvatar(String roomAvatar) { this.roomAvatar = roomAvatar; }
    public long getRefImRoomId() { return refImRoomId; }
    public void setRefImRoomId(long refImRoomId) { this.refImRoomId = refImRoomId; }
    public List<OwnersBean> getOwners() { return owners; }
    public void setOwners(List<OwnersBean> owners) { this.owners = owners; }
    public List<AdminsBean> getAdmins() { return admins; }
    public void setAdmins(List<AdminsBean> admins) { this.admins = admins; }
    public List<MembersBean> getMembers() { return members; }
    public void setMembers(List<MembersBean> members) { this.members = members; }
    public List<OutcastsBean> getOutcasts() { return outcasts; }
    public void setOutcasts(List<OutcastsBean> outcasts) { this.outcasts = outcasts; }

    /**
     * Base of all four member types: avatar, IM user name, name and grade.
     */
    public static class Person implements Serializable {
        private String avatar;
        private String im_user_name;
        private String name;
        /**
         * Filled from the nick_name key, not a key trueName; name is read from its own separate
         * key.
         */
        @SerializedName("nick_name") private String trueName;
        private int grade;

        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getIm_user_name() { return im_user_name; }
        public void setIm_user_name(String im_user_name) { this.im_user_name = im_user_name; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTrueName() { return trueName; }
        public void setTrueName(String trueName) { this.trueName = trueName; }
        public int getGrade() { return grade; }
        public void setGrade(int grade) { this.grade = grade; }
    }

    /**
     * Has no fields of its own and serves only as the element type of the admins list.
     */
    public static class AdminsBean extends Person {
    }

    /**
     * Likewise only the element type of the outcasts list, with the Person fields alone.
     */
    public static class OutcastsBean extends Person {
    }

    /**
     * Owners and members share Participant, so both carry serial, online state, device and tags.
     */
    public static class OwnersBean extends Participant {
    }

    public static class MembersBean extends Participant {
    }

    /**
     * Member state on top of Person; Gson also fills the inherited Person fields, so one owner or
     * member JSON object holds both sets of keys.
     */
    public static class Participant extends Person {
        private int serial;
        private int adminOrderId;
        private boolean silence;
        private boolean admin;
        private boolean online;
        private boolean servant;
        private boolean current;
        private String onlineDevice;
        /**
         * Null when the key is absent, not an empty list.
         */
        private List<String> tags;

        public int getSerial() { return serial; }
        public int getAdminOrderId() { return adminOrderId; }
        public void setAdminOrderId(int adminOrderId) { this.adminOrderId = adminOrderId; }
        public void setSerial(int serial) { this.serial = serial; }
        public boolean isSilence() { return silence; }
        public void setSilence(boolean silence) { this.silence = silence; }
        public boolean isAdmin() { return admin; }
        public void setAdmin(boolean admin) { this.admin = admin; }
        public boolean isOnline() { return online; }
        public void setOnline(boolean online) { this.online = online; }
        public boolean isServant() { return servant; }
        public void setServant(boolean servant) { this.servant = servant; }
        public boolean isCurrent() { return current; }
        public void setCurrent(boolean current) { this.current = current; }
        public String getOnlineDevice() { return onlineDevice; }
        public void setOnlineDevice(String onlineDevice) { this.onlineDevice = onlineDevice; }
        public List<String> getTags() { return tags; }
        public void setTags(List<String> tags) { this.tags = tags; }
    }
}
