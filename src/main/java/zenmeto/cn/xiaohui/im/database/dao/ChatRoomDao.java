/*
 * Keeps a local greenDAO store of group chat rooms and their members for the signed-in user, with
 * two in-memory caches in front of it. Lookups try a per-user weak map of room entities keyed by
 * name@muc, then query the database by user and room name and put the hit back into that map.
 * Server data arrives either as ChatRoom objects or as JSON. Each update path compares a
 * concatenated fingerprint of the stored row with the incoming data to decide whether to save,
 * then reconciles members by user name into update, insert and delete sets. Member lists are
 * cached per entity id and cleared completely after every member write, and avatar changes among
 * the first nine members queue a group bitmap rebuild on an IO thread.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.dao.ChatRoomEntityDao;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.RoomMemberDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.MemberType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * function :对会话group  表操作 加快查询速度
 */
public class ChatRoomDao {
    private static final String LOG_TAG = "ChatRoomDao";
    /**
     * Supplies both the room-entity DAO and the room-member DAO; every query and write in this
     * class goes through this one session.
     */
    private final DaoSession daoSession;
    /**
     * Taken only by updateChatRoomCache, so that creating a user's inner map and putting the first
     * entry into it happen as one step; reads in getCachedChatRoomEntity and removal in
     * removeFromCache do not take it.
     */
    private final Object lock = new Object();
    /**
     * The outer key is the user's userAtDomain and the inner key is imRoomName + "@" + mucName.
     * The inner maps are WeakHashMaps, so an entry stays only while its key string is strongly
     * reachable somewhere else. A miss is therefore normal, and getChatRoomEntity falls back to
     * the database and re-caches the row.
     */
    private final Map<String, WeakHashMap<String, ChatRoomEntity>> roomCacheByUser = new ConcurrentHashMap<>();
    /**
     * Member rows keyed by the entity id written as a string. The list stored here is the same
     * object that getRoomMembers(long) returns, so a caller that changes it changes the cached
     * copy too. Member writes clear the whole map through resetRoomMembersCache instead of
     * removing one key.
     */
    private final Map<String, List<RoomMember>> roomMembersCache = new ConcurrentHashMap<>();
    /**
     * getFirstMembers returns at most this many members, and syncMembersFromRoom only rebuilds the
     * bitmap for avatar changes at local list positions below it (0 to 8). getFirst9MembersAvatars
     * uses its own split instead: one owner plus up to 8 others.
     */
    public static final int FIRST_MEMBERS_LIMIT = 9;

    public ChatRoomDao(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Drops the room from the current user's entity cache under the same name@muc key that
     * updateChatRoomCache writes, so the next getChatRoomEntity has to read the database. Only the
     * signed-in user's map is touched, whatever userAtDomain is stored on the entity.
     */
    private void removeFromCache(ChatRoomEntity thisChatRoom){
        User currentUser = UserService.getInstance().getCurrentUser();
        String userNameAtDomain = currentUser.getUserAtDomain();
        WeakHashMap<String, ChatRoomEntity> weakHashMap = roomCacheByUser.get(userNameAtDomain);
        if(weakHashMap != null){
           weakHashMap.remove(thisChatRoom.getImRoomName() + "@" + thisChatRoom.getMucName());
        }
    }


    /**
     * Reads the member list through getRoomMembers(long), which may be the cached list, and copies
     * entries in the order stored into a new list until FIRST_MEMBERS_LIMIT is reached. For
     * example, 12 stored members give the first 9, 4 give all 4, and a null or empty list gives an
     * empty list, never null.
     */
    private List<RoomMember> getFirstMembers(ChatRoomEntity chatRoomEntity){
        List<RoomMember> currentRoomMembers = getRoomMembers(chatRoomEntity.getId());
        List<RoomMember> firstRoomMembers = new ArrayList<>();
        if(currentRoomMembers != null && !currentRoomMembers.isEmpty()) {
            int i = 0;
            for(RoomMember roomMember : currentRoomMembers){
                // The counter is pre-incremented, so the tenth member sees i = 10, fails the test
                // and ends the loop.
                if(++i <= FIRST_MEMBERS_LIMIT){
                    firstRoomMembers.add(roomMember);
                }else{
                    break;
                }
            }
        }
        return firstRoomMembers;
    }

    /**
     * @param chatRoomEntity
     * @param isGetAllMember  是否获取所哟的群成员信息
     * @return
     */
    @NonNull
    private ChatRoom convertToChatRoom(ChatRoomEntity chatRoomEntity,boolean isGetAllMember) {
        // Builds a new ChatRoom on every call, with nothing cached, so each caller gets its own
        // object. Scalar room fields are copied one by one, the setting string is parsed into a
        // map for the setting field, and the member lists are built from either the whole relation
        // or the first nine rows.
        ChatRoom appChatRoom = new ChatRoom();
        appChatRoom.setCan_change_subject(chatRoomEntity.getCanChangeSubject());
        appChatRoom.setCan_invite(chatRoomEntity.getCanInvite());
        appChatRoom.setCapacity(chatRoomEntity.getCapacity());
        appChatRoom.setCreated_at(chatRoomEntity.getCreatedAt());
        appChatRoom.setDescription(chatRoomEntity.getDescription());
        appChatRoom.setGroupState(chatRoomEntity.getGroupState());
        appChatRoom.setIm_room_name(chatRoomEntity.getImRoomName());
        appChatRoom.setIm_room_pwd(chatRoomEntity.getImRoomPwd());
        appChatRoom.setImRoomId(chatRoomEntity.getImRoomId());
        appChatRoom.setMeJoinAt(chatRoomEntity.getMeJoinAt());
        appChatRoom.setMeLastJoinAt(chatRoomEntity.getMeLastJoinAt());
        appChatRoom.setRoomActiveAt(chatRoomEntity.getRoomActiveAt());
        appChatRoom.setMuc_name(chatRoomEntity.getMucName());
        appChatRoom.setNatural_name(chatRoomEntity.getNaturalName());
        appChatRoom.setQuit(chatRoomEntity.getIsQuit());
        appChatRoom.setSubject_id(chatRoomEntity.getSubjectId());
        appChatRoom.setSubject_name(chatRoomEntity.getSubjectName());
        appChatRoom.setRoomType(chatRoomEntity.getRoomType());
        appChatRoom.setUpdated_at(chatRoomEntity.getUpdatedAt());
        appChatRoom.setSetting(StringUtils.getMap(chatRoomEntity.getSetting()));
        appChatRoom.setRef_im_user_name(chatRoomEntity.getRefImUserName());
        // Parsed a second time for the two flag lookups. A flag whose key is missing, so that
        // getBoolean gives null, leaves the ChatRoom's own default for that flag untouched.
        Map<String, Object> settingMap = StringUtils.getMap(chatRoomEntity.getSetting());
        //群组非管理员全员禁言
        Boolean disaGlobalSilence = StringUtils.getBoolean(settingMap, "9");
        if (disaGlobalSilence != null) {
            appChatRoom.setEnableAllSpeakLimit(disaGlobalSilence);
        }
        //群是否直接加群
        Boolean requireAdmitFromFriend = StringUtils.getBoolean(settingMap, "11");
        if (requireAdmitFromFriend != null) {
            appChatRoom.setEnableFriendLimit(requireAdmitFromFriend);
        }
        // With isGetAllMember the entity's greenDAO to-many relation is used. greenDAO loads it on
        // first access and keeps it on the entity until resetMembers. Otherwise the first nine
        // come from getRoomMembers, which may be answered from roomMembersCache instead of the
        // relation.
        List<RoomMember> roomMembers;
        if(isGetAllMember){
            roomMembers = chatRoomEntity.getMembers();
        }else{
            roomMembers = getFirstMembers(chatRoomEntity);
        }
        // The four role lists are assigned only when a member list exists. Each is a new
        // LinkedList, so a role with nobody in it still gets an empty list rather than null.
        if (roomMembers != null) {
            LinkedList<ChatRoom.AdminsBean> adminsBeans = new LinkedList<>();
            LinkedList<ChatRoom.OwnersBean> ownersBeans = new LinkedList<>();
            LinkedList<ChatRoom.OutcastsBean> outcastsBeans = new LinkedList<>();
            LinkedList<ChatRoom.MembersBean> membersBeans = new LinkedList<>();
            for (RoomMember roomMember : roomMembers) {
                MemberType memberType = roomMember.getMemberType();
                // Each role keeps a different subset of fields. Owners and members carry serial,
                // silence, admin, online, onlineDevice, grade and current. Admins carry identity
                // fields and grade, and outcasts only identity fields. A member type outside these
                // four cases adds nothing.
                switch (memberType) {
                    case ADMINS:
                        ChatRoom.AdminsBean adminsBean = new ChatRoom.AdminsBean();
                        adminsBean.setAvatar(roomMember.getAvatar());
                        adminsBean.setIm_user_name(roomMember.getImUserName());
                        adminsBean.setName(roomMember.getName());
                        adminsBean.setTrueName(roomMember.getTrueName());
                        adminsBean.setGrade(roomMember.getGrade());
                        adminsBeans.add(adminsBean);
                        break;
                    case OWNERS:
                        ChatRoom.OwnersBean ownersBean = new ChatRoom.OwnersBean();
                        ownersBean.setAvatar(roomMember.getAvatar());
                        ownersBean.setIm_user_name(roomMember.getImUserName());
                        ownersBean.setName(roomMember.getName());
                        ownersBean.setTrueName(roomMember.getTrueName());
                        ownersBean.setSerial(roomMember.getSerial());
                        ownersBean.setSilence(roomMember.getEnableSpeakLimit());
                        ownersBean.setAdmin(roomMember.getIsAdmin());
                        ownersBean.setOnline(roomMember.getOnline());
                        ownersBean.setOnlineDevice(roomMember.getOnlineDevice());
                        ownersBean.setGrade(roomMember.getGrade());
                        ownersBean.setCurrent(roomMember.getCurrent());
                        ownersBeans.add(ownersBean);
                        break;
                    case MEMBERS:
                        ChatRoom.MembersBean membersBean = new ChatRoom.MembersBean();
                        membersBean.setAvatar(roomMember.getAvatar());
                        membersBean.setIm_user_name(roomMember.getImUserName());
                        membersBean.setName(roomMember.getName());
                        membersBean.setTrueName(roomMember.getTrueName());
                        membersBean.setSerial(roomMember.getSerial());
                        membersBean.setAdmin(roomMember.getIsAdmin());
                        membersBean.setOnline(roomMember.getOnline());
                        membersBean.setOnlineDevice(roomMember.getOnlineDevice());
                        // Only plain members carry adminOrderId, the index that
                        // syncMembersFromJson records for admin or silenced members.
                        membersBean.setAdminOrderId(roomMember.getAdminOrderId());
                        membersBean.setSilence(roomMember.getEnableSpeakLimit());
                        membersBean.setGrade(roomMember.getGrade());
                        membersBean.setCurrent(roomMember.getCurrent());
                        membersBeans.add(membersBean);
                        break;
                    case OUTCASTS:
                        ChatRoom.OutcastsBean outcastsBean = new ChatRoom.OutcastsBean();
                        outcastsBean.setAvatar(roomMember.getAvatar());
                        outcastsBean.setIm_user_name(roomMember.getImUserName());
                        outcastsBean.setName(roomMember.getName());
                        outcastsBean.setTrueName(roomMember.getTrueName());
                        outcastsBeans.add(outcastsBean);
                        break;
                }
            }
            appChatRoom.setOwners(ownersBeans);
            appChatRoom.setAdmins(adminsBeans);
            appChatRoom.setMembers(membersBeans);
            appChatRoom.setOutcasts(outcastsBeans);
        }
        return appChatRoom;
    }

    /**
     * A two-level lookup that never touches the database. It returns null when the user has no map
     * yet, when the key is absent, or when the weak map has already dropped the entry. The key
     * must be in name@muc form to match what updateChatRoomCache stores.
     */
    @Nullable
    private ChatRoomEntity getCachedChatRoomEntity(String userAtDomain, String chatRoomKey) {
        WeakHashMap<String, ChatRoomEntity> weakHashMap = roomCacheByUser.get(userAtDomain);
        if (weakHashMap != null) {
            return weakHashMap.get(chatRoomKey);
        }
        return null;
    }


    /**
     * Builds a new, unsaved MEMBERS row linked to the entity by id and by reference. Callers save
     * the entity first so that its id is set. Tags are joined with commas into nickNames, while
     * current, grade and onlineDevice keep their defaults here, unlike the JSON factory.
     */
    @NonNull
    private RoomMember createMemberFromMembersBean(ChatRoomEntity chatRoomEntity, ChatRoom.MembersBean membersBean) {
        RoomMember roomMember = new RoomMember();
        roomMember.setImUserName(membersBean.getIm_user_name());
        roomMember.setAvatar(membersBean.getAvatar());
        roomMember.setName(membersBean.getName());
        roomMember.setServant(membersBean.isServant());
        roomMember.setTrueName(membersBean.getTrueName());
        roomMember.setNickNames(StringUtils.join(",", membersBean.getTags()));
        roomMember.setMemberType(MemberType.MEMBERS);
        roomMember.setChatRoomId(chatRoomEntity.getId());
        roomMember.setChatRoomEntity(chatRoomEntity);
        roomMember.setSerial(membersBean.getSerial());
        roomMember.setEnableSpeakLimit(membersBean.isSilence());
        roomMember.setIsAdmin(membersBean.isAdmin());
        roomMember.setOnline(membersBean.isOnline());
        return roomMember;
    }

    /**
     * Same as the member factory, except that the row is typed OWNERS and isAdmin is forced to
     * true whatever the bean says.
     */
    @NonNull
    private RoomMember createMemberFromOwnersBean(ChatRoomEntity chatRoomEntity, ChatRoom.OwnersBean ownersBean) {
        RoomMember roomMember = new RoomMember();
        roomMember.setImUserName(ownersBean.getIm_user_name());
        roomMember.setAvatar(ownersBean.getAvatar());
        roomMember.setName(ownersBean.getName());
        roomMember.setServant(ownersBean.isServant());
        roomMember.setTrueName(ownersBean.getTrueName());
        roomMember.setNickNames(StringUtils.join(",", ownersBean.getTags()));
        roomMember.setMemberType(MemberType.OWNERS);
        roomMember.setChatRoomId(chatRoomEntity.getId());
        roomMember.setChatRoomEntity(chatRoomEntity);
        roomMember.setSerial(ownersBean.getSerial());
        roomMember.setEnableSpeakLimit(ownersBean.isSilence());
        roomMember.setIsAdmin(true);
        roomMember.setOnline(ownersBean.isOnline());
        return roomMember;
    }


    /**
     * JSON counterpart of the two bean factories. Missing keys fall back to the org.json opt
     * defaults: an empty string for text, false for flags and 0 for created_at. trueName is read
     * from the nick_name key. Owners and admins are always marked admin, and every other type
     * takes the admin flag from the JSON.
     */
    @NonNull
    private RoomMember createMemberFromJson(ChatRoomEntity chatRoomEntity, JSONObject memberJSONObject, MemberType memberType) {
        RoomMember member = new RoomMember();
        member.setImUserName(memberJSONObject.optString("im_user_name"));
        member.setAvatar(memberJSONObject.optString("avatar"));
        member.setName(memberJSONObject.optString("name"));
        member.setServant(memberJSONObject.optBoolean("servant"));
        member.setCurrent(memberJSONObject.optBoolean("current"));
        member.setTrueName(memberJSONObject.optString("nick_name"));
        member.setOnline(memberJSONObject.optBoolean("online"));
        member.setOnlineDevice(memberJSONObject.optString("onlineDevice"));
        member.setNickNames(StringUtils.join(",", memberJSONObject.optJSONArray("tags")));
        member.setCreatedAt(memberJSONObject.optLong("created_at"));
        member.setMemberType(memberType);
        member.setEnableSpeakLimit(memberJSONObject.optBoolean("silence"));
        if (memberType == MemberType.OWNERS || memberType == MemberType.ADMINS) {
            member.setIsAdmin(true);
        } else {
            member.setIsAdmin(memberJSONObject.optBoolean("admin"));
        }
        member.setChatRoomId(chatRoomEntity.getId());
        member.setChatRoomEntity(chatRoomEntity);
        return member;
    }

    /**
     * Returns the first owner's user name. The loop returns on its first pass, so only element 0
     * is ever read, and an empty string comes back when the list is null or empty. The result is
     * stored as ownerIMName and is part of the isSameAsRoom fingerprint.
     */
    private String getOwnerImUserName(ChatRoom chatRoom) {
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if (owners != null && owners.size() > 0) {
            for (ChatRoom.OwnersBean ownersBean : owners) {
                return ownersBean.getIm_user_name();
            }
        }
        return "";
    }

    /**
     * Reads element 0 of the owners array. It returns an empty string when the array is absent or
     * empty, when the first element is not an object, or when that object has no im_user_name.
     */
    private String getOwnerImUserNameFromJson(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("owners");
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject object = jsonArray.optJSONObject(0);
            if (object != null) {
                return object.optString("im_user_name");
            }
        }
        return "";
    }

    /**
     * Decides whether updateRoomCache can skip writing the room row. It joins the same sequence of
     * fields from both objects into one string each and compares the two strings. The signed-in
     * user's imUser and imDomain are matched against the entity's stored userName and domain. Any
     * field that differs as text, such as capacity 50 against 51, makes the strings differ and
     * leads to a save.
     */
    private boolean isSameAsRoom(ChatRoomEntity chatRoomEntity, ChatRoom chatRoom) {
        User currentUser = UserService.getInstance().getCurrentUser();
        // The ChatRoom side turns its setting map into text with StringUtils.getString, and the
        // entity side uses its stored setting string, which the ChatRoom update paths write with
        // that same call. Each side ends with the size of its own getMembers() list.
        String chatRoomPrimaryKey = currentUser.getImUser() + currentUser.getImDomain() + chatRoom.isCan_change_subject() + chatRoom.isCan_invite() + chatRoom.getCapacity() + chatRoom.getCreated_at() +
                chatRoom.getUpdated_at() + chatRoom.getDescription() + chatRoom.getImRoomId() + chatRoom.getIm_room_name() + chatRoom.getRoomType() +
                chatRoom.getRefImRoomId() + chatRoom.getRoomAvatar() + chatRoom.getIm_room_pwd() + chatRoom.getMeJoinAt() + chatRoom.getMeLastJoinAt() + chatRoom.getRoomActiveAt()
                + chatRoom.getMuc_name() + chatRoom.getNatural_name() + chatRoom.getSubject_id() + chatRoom.getSubject_name() + StringUtils.getString(chatRoom.getSetting())+ chatRoom.getRef_im_user_name()+ getOwnerImUserName(chatRoom)+ chatRoom.getMembers().size();
        String entityPrimaryKey = chatRoomEntity.getUserName() + chatRoomEntity.getDomain() + chatRoomEntity.getCanChangeSubject() +
                chatRoomEntity.getCanInvite() + chatRoomEntity.getCapacity() + chatRoomEntity.getCreatedAt() + chatRoomEntity.getUpdatedAt()
                + chatRoomEntity.getDescription() + chatRoomEntity.getImRoomId() + chatRoomEntity.getImRoomName() + chatRoomEntity.getRoomType()
                + chatRoomEntity.getRefImRoomId() + chatRoomEntity.getRoomAvatar() + chatRoomEntity.getImRoomPwd() + chatRoomEntity.getMeJoinAt()
                + chatRoomEntity.getMeLastJoinAt() + chatRoomEntity.getRoomActiveAt() + chatRoomEntity.getMucName() + chatRoomEntity.getNaturalName()
                + chatRoomEntity.getSubjectId() + chatRoomEntity.getSubjectName()+ chatRoomEntity.getSetting() + chatRoomEntity.getRefImUserName() + chatRoomEntity.getOwnerIMName() + chatRoomEntity.getMembers().size();
        return chatRoomPrimaryKey.equals(entityPrimaryKey);
    }


    /**
     * JSON counterpart of isSameAsRoom, used by updataSingleRoomCache before it overwrites the
     * entity. Values are read with the same opt calls and defaults that the update then writes, so
     * a missing key compares as its default here and after the save. No member count is included,
     * so member changes alone never cause the room row to be saved; members are synced separately.
     */
    private boolean isSameAsRoomJson(ChatRoomEntity chatRoomEntity, JSONObject jsonObject) {
        try {
            User currentUser = UserService.getInstance().getCurrentUser();
            StringBuilder jsonPrimaryKeyBuilder = new StringBuilder();
            jsonPrimaryKeyBuilder.append(currentUser.getImUser()).append(currentUser.getImDomain());
            jsonPrimaryKeyBuilder.append(jsonObject.optBoolean("can_change_subject"));
            jsonPrimaryKeyBuilder.append(jsonObject.optBoolean("can_invite"));
            jsonPrimaryKeyBuilder.append(jsonObject.optInt("capacity"));
            jsonPrimaryKeyBuilder.append(jsonObject.optLong("created_at"));
            jsonPrimaryKeyBuilder.append(jsonObject.optLong("updated_at"));
            jsonPrimaryKeyBuilder.append(jsonObject.optString("description"));
            jsonPrimaryKeyBuilder.append(jsonObject.optLong("im_room_id"));
            jsonPrimaryKeyBuilder.append(jsonObject.optString("im_room_name"));
            jsonPrimaryKeyBuilder.append(jsonObject.optInt("im_room_type"));
            jsonPrimaryKeyBuilder.append(jsonObject.optLong("ref_im_room_id"));
            jsonPrimaryKeyBuilder.append(jsonObject.optString("room_avatar"));
            jsonPrimaryKeyBuilder.append(jsonObject.optString("im_room_pwd"));
            jsonPrimaryKeyBuilder.append(jsonObject.optLong("me_join_at"));
            jsonPrimaryKeyBuilder.append(jsonObject.optLong("me_last_join_at"));
            jsonPrimaryKeyBuilder.append(jsonObject.optLong("room_active_at"));
            jsonPrimaryKeyBuilder.append(jsonObject.optString("muc_name"));
            jsonPrimaryKeyBuilder.append(jsonObject.optString("natural_name"));
            jsonPrimaryKeyBuilder.append(jsonObject.optLong("subject_id"));
            jsonPrimaryKeyBuilder.append(jsonObject.optString("subject_name"));
            jsonPrimaryKeyBuilder.append(StringUtils.getString(jsonObject.optJSONObject("setting")));
            jsonPrimaryKeyBuilder.append((jsonObject.optString("ref_im_user_name")));
            // For room types 0, 4 and 5 the update forces isQuit to false and groupState to 0, so
            // those expected values are appended here, while the entity side always appends its
            // stored isQuit and groupState. For example, a type-0 room stored as quit with state 3
            // gives "true3" against "false0", and the row is saved.
            if(chatRoomEntity.getRoomType() == 0 || chatRoomEntity.getRoomType() == 4 || chatRoomEntity.getRoomType() == 5) {
                jsonPrimaryKeyBuilder.append(false);//是否退出群
                jsonPrimaryKeyBuilder.append(0);//群status
            }
            // The owner name comes last on both sides, matching the order of getOwnerIMName in
            // roomKey.
            jsonPrimaryKeyBuilder.append(getOwnerImUserNameFromJson(jsonObject));

            String roomKey =  chatRoomEntity.getUserName()+chatRoomEntity.getDomain()+chatRoomEntity.getCanChangeSubject()
              +chatRoomEntity.getCanInvite()+chatRoomEntity.getCapacity()+chatRoomEntity.getCreatedAt()
              +chatRoomEntity.getUpdatedAt()+chatRoomEntity.getDescription()+chatRoomEntity.getImRoomId()+chatRoomEntity.getImRoomName()
              +chatRoomEntity.getRoomType()+chatRoomEntity.getRefImRoomId()+chatRoomEntity.getRoomAvatar()+chatRoomEntity.getImRoomPwd()
              +chatRoomEntity.getMeJoinAt()+chatRoomEntity.getMeLastJoinAt()+chatRoomEntity.getRoomActiveAt()+chatRoomEntity.getMucName()
              +chatRoomEntity.getNaturalName()+chatRoomEntity.getSubjectId()+chatRoomEntity.getSubjectName()+chatRoomEntity.getSetting()
              +chatRoomEntity.getRefImUserName()+chatRoomEntity.getIsQuit() + chatRoomEntity.getGroupState()+chatRoomEntity.getOwnerIMName();
            String jsonKey = jsonPrimaryKeyBuilder.toString();
            return jsonKey.equals(roomKey);
        }catch (Exception e){
            LogUtils.e(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Fingerprint used by syncMembersFromRoom to skip unchanged members. It covers user name,
     * avatar, name, servant, current, trueName, serial, joined tags and role, but not silence,
     * admin, online or grade. A change in only those fields therefore leaves the stored row as it
     * is. The bean side always appends MEMBERS, so a stored owner now listed as a member never
     * matches and is rewritten.
     */
    private boolean isSameMember(RoomMember roomMember, ChatRoom.MembersBean membersBean){
        String membersBeanKey = membersBean.getIm_user_name()+membersBean.getAvatar()+membersBean.getName()
                +membersBean.isServant()+membersBean.isCurrent()+membersBean.getTrueName()
                +membersBean.getSerial()+StringUtils.join(",", membersBean.getTags())
                +MemberType.MEMBERS;
        String roomMemberKey = roomMember.getImUserName()+roomMember.getAvatar()+roomMember.getName()
                +roomMember.getServant()+roomMember.getCurrent()+roomMember.getTrueName()
                +roomMember.getSerial()+roomMember.getNickNames()
                +roomMember.getMemberType();
        return membersBeanKey.equals(roomMemberKey);
    }

    /**
     * The same fingerprint with OWNERS as the expected role, so a stored MEMBERS row for someone
     * now listed as an owner always counts as changed and is rewritten as an owner.
     */
    private boolean isSameOwner(RoomMember roomMember, ChatRoom.OwnersBean membersBean){
        String ownerBeanKey = membersBean.getIm_user_name()+membersBean.getAvatar()+membersBean.getName()
                +membersBean.isServant()+membersBean.isCurrent()+membersBean.getTrueName()
                +membersBean.getSerial()+StringUtils.join(",", membersBean.getTags())
                +MemberType.OWNERS;
        String roomMemberKey = roomMember.getImUserName()+roomMember.getAvatar()+roomMember.getName()
                +roomMember.getServant()+roomMember.getCurrent()+roomMember.getTrueName()
                +roomMember.getSerial()+roomMember.getNickNames()
                +roomMember.getMemberType();
        return ownerBeanKey.equals(roomMemberKey);
    }


    /**
     * Asks GroupChatService to rebuild the composite group image for name@muc under the given
     * user. It is static and takes userAtDomain as a parameter, so the IO-thread lambdas can run
     * it without reading the current user on that thread.
     */
    private static void regenerateGroupBitmap(ChatRoomEntity chatRoomEntity, String userAtDomain){
        String roomName = chatRoomEntity.getImRoomName() + "@" + chatRoomEntity.getMucName();
        GroupChatService.getInstance().reGenerateGroupBitmap(roomName,userAtDomain);
    }

    /**
     * Same request as regenerateGroupBitmap, but the name@muc key is built from the incoming
     * ChatRoom instead of the stored entity.
     */
    private static void regenerateGroupBitmapForRoom(ChatRoom chatRoom, String userAtDomain){
        String roomKey = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
        GroupChatService.getInstance().reGenerateGroupBitmap(roomKey,userAtDomain);
    }

    /**
     * Builds unsaved rows for every owner and then every member of the ChatRoom; its admins and
     * outcasts lists do not become rows. A null list adds nothing. The entity must already have
     * its id, which is why callers save it before calling this.
     */
    private LinkedList<RoomMember> createMembersFromRoom(ChatRoom chatRoom, ChatRoomEntity chatRoomEntity){
        LinkedList<RoomMember> newRoomOwnerMembers = new LinkedList<>();
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if(owners != null){
            for(ChatRoom.OwnersBean owner : owners){
                newRoomOwnerMembers.add(createMemberFromOwnersBean(chatRoomEntity,owner));
            }
        }
        List<ChatRoom.MembersBean> members = chatRoom.getMembers();
        if(members != null){
            for(ChatRoom.MembersBean member : members){
                newRoomOwnerMembers.add(createMemberFromMembersBean(chatRoomEntity,member));
            }
        }
        return newRoomOwnerMembers;
    }

    /**
     * Builds unsaved rows for each element of the owners array and then the members array, with
     * the role fixed by the array it came from. An absent array adds nothing, and an empty JSON
     * room gives an empty list.
     */
    private LinkedList<RoomMember> createMembersFromJson(JSONObject jsonObject, ChatRoomEntity chatRoomEntity){
        LinkedList<RoomMember> newRoomOwnerMembers = new LinkedList<>();
        JSONArray ownersJsonArray = jsonObject.optJSONArray("owners");
        JSONArray membersJsonArray = jsonObject.optJSONArray("members");
        if(ownersJsonArray != null){
            for (int i = 0; i < ownersJsonArray.length() ; i++) {
                JSONObject object = ownersJsonArray.optJSONObject(i);
                newRoomOwnerMembers.add(createMemberFromJson(chatRoomEntity, object, MemberType.OWNERS));
            }
        }
        if(membersJsonArray != null){
            for (int i = 0; i < membersJsonArray.length() ; i++) {
                JSONObject object = membersJsonArray.optJSONObject(i);
                newRoomOwnerMembers.add(createMemberFromJson(chatRoomEntity, object, MemberType.MEMBERS));
            }
        }
        return newRoomOwnerMembers;
    }

    /**
     * Puts the entity into the current user's cache map. Nothing is cached when no user is signed
     * in, that is when userAtDomain is empty.
     */
    private void updateCacheForCurrentUser(ChatRoomEntity thisChatRoom){
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (!TextUtils.isEmpty(userAtDomain)) {
            updateChatRoomCache(userAtDomain,thisChatRoom);
        }
    }

    /**
     * Sets the grade on the given row, swaps it into the room's cached member list in place of the
     * entry with the same user name, then updates the row in the database. Because the swap
     * removes and then appends, the member moves to the end of the cached list, which changes
     * which nine getFirstMembers picks until the cache is cleared. If the room's list is not
     * cached, or is empty, only the database is updated.
     */
    private void saveMemberGrade(RoomMember roomMember, long chatRoomId, int grade) {
        if (roomMember != null) {
            roomMember.setGrade(grade);
            String key = String.valueOf(chatRoomId);
            List<RoomMember> roomMembers = roomMembersCache.get(key);
            if (CommonUtils.isListNotEmpty(roomMembers)) {
                for (RoomMember member : roomMembers) {
                    if (member.getImUserName().equals(roomMember.getImUserName())) {
                        roomMembers.remove(member);
                        roomMembers.add(roomMember);
                        // Leaving the loop is required here: the list has just been changed, so
                        // continuing the for-each over a list such as ArrayList would fail its
                        // concurrent-modification check.
                        break;
                    }
                }
            }
            daoSession.getRoomMemberDao().update(roomMember);
        }
    }

    /**
     * 更新群成员信息
     * 已存在的成员 信息有变化则更新
     * 本地不存在的成员 新增
     * 新群对象中不存在的成员 删除
     * @param newChatRoom 群信息更新对象
     * @param roomEntity 数据库缓存
     */
    private void syncMembersFromRoom(ChatRoom newChatRoom, ChatRoomEntity roomEntity) {
        // Reconciles local member rows with a ChatRoom by user name: changed rows are overwritten,
        // unknown names are inserted and names missing from the new room are deleted.
        List<RoomMember> originRoomMembers = roomEntity.getMembers();
        // Values are OwnersBean or MembersBean. Members are put after owners, so a name present in
        // both lists keeps only its MembersBean entry.
        Map<String,Object> needUpdateMemberMap = new HashMap<>();
        List<ChatRoom.OwnersBean> owners = newChatRoom.getOwners();
        if(owners != null){
            for(ChatRoom.OwnersBean ownersBean  : owners){
                String ownerImUserName = ownersBean.getIm_user_name();
                needUpdateMemberMap.put(ownerImUserName,ownersBean);
            }
        }
        List<ChatRoom.MembersBean> members = newChatRoom.getMembers();
        if(members != null){
            for(ChatRoom.MembersBean membersBean  : members){
                String memberImUserName = membersBean.getIm_user_name();
                needUpdateMemberMap.put(memberImUserName,membersBean);
            }
        }
        LinkedList<RoomMember> needUpdateRoomMembers = new LinkedList<>();
        LinkedList<RoomMember> needDeleteRoomMembers = new LinkedList<>();
        // Set when an avatar changes within the first nine local rows, when a row becomes owner,
        // or when a deletion is queued by the time an index below 9 is checked.
        boolean needRegenerateGroupBitmap = false;
        if(originRoomMembers != null) {
            // 本地所有群成员 比较新群对象 存在增量或全量更新
            for (int i = 0; i < originRoomMembers.size(); i++) {
                RoomMember originRoomMember = originRoomMembers.get(i);
                // remove rather than get, so that after the loop the map holds only names with no
                // local row; those are inserted below.
                Object o = needUpdateMemberMap.remove(originRoomMember.getImUserName());
                if (o instanceof ChatRoom.MembersBean) {
                    ChatRoom.MembersBean membersBean = (ChatRoom.MembersBean) o;
                    // Only positions 0 to 8 of the local list count for the bitmap. For example,
                    // an avatar change at index 3 triggers a rebuild, and one at index 12 does
                    // not.
                    if(!Objects.equals(originRoomMember.getAvatar(),membersBean.getAvatar()) && i < FIRST_MEMBERS_LIMIT) {
                        needRegenerateGroupBitmap = true;
                    }
                    // When the fingerprint differs, every field is rewritten, including silence,
                    // admin, online and grade, which the fingerprint itself does not compare.
                    if (!isSameMember(originRoomMember, membersBean)) {
                        originRoomMember.setImUserName(membersBean.getIm_user_name());
                        originRoomMember.setAvatar(membersBean.getAvatar());
                        originRoomMember.setName(membersBean.getName());
                        originRoomMember.setServant(membersBean.isServant());
                        originRoomMember.setCurrent(membersBean.isCurrent());
                        originRoomMember.setTrueName(membersBean.getTrueName());
                        originRoomMember.setSerial(membersBean.getSerial());
                        originRoomMember.setNickNames(StringUtils.join(",", membersBean.getTags()));
                        originRoomMember.setMemberType(MemberType.MEMBERS);
                        originRoomMember.setEnableSpeakLimit(membersBean.isSilence());
                        originRoomMember.setIsAdmin(membersBean.isAdmin());
                        originRoomMember.setOnline(membersBean.isOnline());
                        originRoomMember.setGrade(membersBean.getGrade());
                        needUpdateRoomMembers.add(originRoomMember);
                    }
                } else if (o instanceof ChatRoom.OwnersBean) {
                    ChatRoom.OwnersBean ownersBean = (ChatRoom.OwnersBean) o;
                    // && binds tighter than ||, so this reads as "avatar changed within the first
                    // nine" or "row was not already an owner"; a promotion to owner triggers a
                    // rebuild at any position.
                    if(!Objects.equals(originRoomMember.getAvatar(),ownersBean.getAvatar()) && i < FIRST_MEMBERS_LIMIT
                            || !MemberType.OWNERS.equals(originRoomMember.getMemberType())) {
                        needRegenerateGroupBitmap = true;
                    }
                    if (!isSameOwner(originRoomMember, ownersBean)) {
                        originRoomMember.setImUserName(ownersBean.getIm_user_name());
                        originRoomMember.setAvatar(ownersBean.getAvatar());
                        originRoomMember.setName(ownersBean.getName());
                        originRoomMember.setServant(ownersBean.isServant());
                        originRoomMember.setCurrent(ownersBean.isCurrent());
                        originRoomMember.setTrueName(ownersBean.getTrueName());
                        originRoomMember.setSerial(ownersBean.getSerial());
                        originRoomMember.setNickNames(StringUtils.join(",", ownersBean.getTags()));
                        originRoomMember.setMemberType(MemberType.OWNERS);
                        originRoomMember.setEnableSpeakLimit(ownersBean.isSilence());
                        originRoomMember.setIsAdmin(true);
                        originRoomMember.setOnline(ownersBean.isOnline());
                        originRoomMember.setGrade(ownersBean.getGrade());
                        needUpdateRoomMembers.add(originRoomMember);
                    }
                } else if (o == null) {
                    needDeleteRoomMembers.add(originRoomMember);
                }
                // Checked after every pass. A deletion queued at index 2 sets the flag at once,
                // while a first deletion at index 20 never sets it, because no later index is
                // below 9.
                if (needDeleteRoomMembers.size() > 0 && i < FIRST_MEMBERS_LIMIT) {
                    needRegenerateGroupBitmap = true;
                }
            }
        }
        // 本地不存在的成员集合 新的群对象增量添加进入
        if(needUpdateMemberMap.size() > 0){
            // Each leftover name becomes a new row typed by the bean it came from; these rows have
            // no id until saveInTx inserts them.
            Set<String> keySet = needUpdateMemberMap.keySet();
            for (String key :keySet){
                Object object = needUpdateMemberMap.get(key);
                if(object instanceof ChatRoom.MembersBean){
                    ChatRoom.MembersBean membersBean = (ChatRoom.MembersBean) object;
                    RoomMember roomMember = createMemberFromMembersBean(roomEntity,membersBean);
                    needUpdateRoomMembers.add(roomMember);
                }else if(object instanceof ChatRoom.OwnersBean){
                    ChatRoom.OwnersBean ownersBean = (ChatRoom.OwnersBean) object;
                    RoomMember roomMember = createMemberFromOwnersBean(roomEntity,ownersBean);
                    needUpdateRoomMembers.add(roomMember);
                }
            }
        }
        // Saves and deletions run in separate try blocks, so a failed save is logged and deletions
        // are still attempted. Each successful write clears roomMembersCache so that later
        // getRoomMembers calls re-query.
        try{
            if(needUpdateRoomMembers.size() > 0){
                daoSession.getRoomMemberDao().saveInTx(needUpdateRoomMembers);
                resetRoomMembersCache();
            }
        }catch (Exception e){
            LogUtils.e(LOG_TAG,e);
        }
        // userAtDomain is read here on the calling thread and captured, so the IO task does not
        // depend on who is signed in when it runs.
        if(needRegenerateGroupBitmap){
            String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
            ThreadPoolUtils.executeOnIo(() -> {
                regenerateGroupBitmapForRoom(newChatRoom,userAtDomain);
            });
        }
        // Deletions go to the database only; the entity's loaded relation is reset afterwards by
        // updateRoomCache.
        try{
            if(needDeleteRoomMembers.size() > 0){
                daoSession.getRoomMemberDao().deleteInTx(needDeleteRoomMembers);
                resetRoomMembersCache();
            }
        }catch (Exception e){
            LogUtils.e(LOG_TAG,e);
        }
    }

    /**
     * JSON counterpart of syncMembersFromRoom with its own rules. Owners and members sit in
     * separate maps, and the owner entry is used when a name is in both. Every matched local row
     * is rewritten without a fingerprint check. New members are appended to the entity's loaded
     * relation, and a bitmap rebuild is queued whenever any row is saved.
     */
    private void syncMembersFromJson(JSONObject newChatRoomJsonObject, ChatRoomEntity roomEntity) {
        List<RoomMember> originRoomMembers = roomEntity.getMembers();
        Map<String, JSONObject> needUpdateMemberJsonMap = new HashMap<>();
        Map<String, JSONObject> needUpdateOwnerJsonMap = new HashMap<>();
        // Online flags from both arrays; for a name in both, the member entry is put last and
        // wins.
        Map<String, Boolean> needUpdateOnlineStatusMap = new HashMap<>();
        JSONArray ownersJsonArray = newChatRoomJsonObject.optJSONArray("owners");
        // Records the index, within the members array, of each member flagged admin or silence.
        // For example, members [a, b(admin), c, d(silence)] give b→1 and d→3. Only existing rows
        // get this value as adminOrderId; new rows created below do not.
        Map<String, Integer> adminOrderId = new HashMap<>();
        if (ownersJsonArray != null) {
            for (int i = 0; i < ownersJsonArray.length(); i++) {
                JSONObject owerJsonObject = ownersJsonArray.optJSONObject(i);
                String ownerImUserName = owerJsonObject.optString("im_user_name");
                boolean isOwnerOnline = owerJsonObject.optBoolean("online");
                needUpdateOnlineStatusMap.put(ownerImUserName, isOwnerOnline);
                needUpdateOwnerJsonMap.put(ownerImUserName, owerJsonObject);
            }
        }
        JSONArray childrenJsonArray = newChatRoomJsonObject.optJSONArray("members");
        if (childrenJsonArray != null) {
            for (int i = 0; i < childrenJsonArray.length(); i++) {
                JSONObject childJsonObject = childrenJsonArray.optJSONObject(i);
                String childImUserName = childJsonObject.optString("im_user_name");
                needUpdateMemberJsonMap.put(childImUserName, childJsonObject);
                boolean isOnline = childJsonObject.optBoolean("online");
                needUpdateOnlineStatusMap.put(childImUserName, isOnline);
                boolean admin = childJsonObject.optBoolean("admin");
                boolean silence = childJsonObject.optBoolean("silence");
                if (admin || silence) {
                    adminOrderId.put(childImUserName, i);
                }
            }
        }

        LinkedList<RoomMember> needUpdateRoomMembers = new LinkedList<>();
        if (originRoomMembers != null) {
            //本地所有群成员 比较新群对象 存在增量或全量更新
            LinkedList<RoomMember> needDeleteRoomMembers = new LinkedList<>();
            for (RoomMember originRoomMember : originRoomMembers) {
                Integer orderId = adminOrderId.get(originRoomMember.getImUserName());
                if (orderId != null) {
                    originRoomMember.setAdminOrderId(orderId);
                }
                Boolean isMemberOnline = needUpdateOnlineStatusMap.get(originRoomMember.getImUserName());
                // Every existing row gets an online value here, false when its name is in neither
                // array; matched rows are overwritten again from their own JSON below.
                originRoomMember.setOnline(isMemberOnline != null && isMemberOnline);

                String originMemberImUserName = originRoomMember.getImUserName();
                // The owner map is tried first and the member map only when there is no owner
                // entry. Both use remove, so whatever is left in the maps afterwards are new
                // people.
                JSONObject ownerJsonObject = needUpdateOwnerJsonMap.remove(originMemberImUserName);
                JSONObject memberJsonObject = ownerJsonObject != null ? ownerJsonObject : needUpdateMemberJsonMap.remove(originMemberImUserName);
                if (ownerJsonObject != null) {
                    originRoomMember.setIsAdmin(true);
                    originRoomMember.setMemberType(MemberType.OWNERS);
                } else if (memberJsonObject != null) {
                    originRoomMember.setIsAdmin(memberJsonObject.optBoolean("admin"));
                    originRoomMember.setMemberType(MemberType.MEMBERS);
                    originRoomMember.setEnableSpeakLimit(memberJsonObject.optBoolean("silence"));
                }
                // Rows matched in neither map are queued for deletion. Matched rows get every
                // listed field rewritten from the JSON and are always queued for saving, changed
                // or not.
                if (memberJsonObject == null) {
                    needDeleteRoomMembers.add(originRoomMember);
                } else {
                    originRoomMember.setImUserName(memberJsonObject.optString("im_user_name"));
                    originRoomMember.setAvatar(memberJsonObject.optString("avatar"));
                    originRoomMember.setName(memberJsonObject.optString("name"));
                    originRoomMember.setServant(memberJsonObject.optBoolean("servant"));
                    originRoomMember.setCurrent(memberJsonObject.optBoolean("current"));
                    originRoomMember.setTrueName(memberJsonObject.optString("nick_name"));
                    originRoomMember.setOnline(memberJsonObject.optBoolean("online"));
                    originRoomMember.setOnlineDevice(memberJsonObject.optString("onlineDevice"));
                    originRoomMember.setNickNames(StringUtils.join(",", memberJsonObject.optJSONArray("tags")));
                    originRoomMember.setGrade(memberJsonObject.optInt("grade"));
                    needUpdateRoomMembers.add(originRoomMember);
                }
            }
            try {
                if (needDeleteRoomMembers.size() > 0) {
                    Iterator<RoomMember> iteratorDel = needDeleteRoomMembers.iterator();
                    while (iteratorDel.hasNext()) {
                        RoomMember next = iteratorDel.next();
                        LogUtils.v(LOG_TAG, "del : " + next.getImUserName());
                    }
                    // Removing the rows from the entity's loaded relation keeps getMembers() in
                    // line with the database without a reload.
                    roomEntity.getMembers().removeAll(needDeleteRoomMembers);
                    daoSession.getRoomMemberDao().deleteInTx(needDeleteRoomMembers);
                    resetRoomMembersCache();
                    // After any deletion, GroupChatService is given the room's name@muc key.
                    GroupChatService.getInstance().deleteGroupAvatarForKickIfNessesary(roomEntity.getImRoomName() + "@" + roomEntity.getMucName());
                }
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, e);
            }
        }
        //对于新来的成员  增量添加进入
        if (needUpdateOwnerJsonMap.size() > 0) {
            Set<String> keySet = needUpdateOwnerJsonMap.keySet();
            for (String key : keySet) {
                JSONObject object = needUpdateOwnerJsonMap.get(key);
                if (object != null) {
                    RoomMember member = createMemberFromJson(roomEntity, object, MemberType.OWNERS);
                    needUpdateRoomMembers.add(member);
                }
            }
        }
        if (needUpdateMemberJsonMap.size() > 0) {
            Set<String> keySet = needUpdateMemberJsonMap.keySet();
            for (String key : keySet) {
                JSONObject object = needUpdateMemberJsonMap.get(key);
                if (object != null) {
                    LogUtils.v(LOG_TAG, "add : " + key);
                    RoomMember member = createMemberFromJson(roomEntity, object, MemberType.MEMBERS);
                    roomEntity.getMembers().add(member);
                    needUpdateRoomMembers.add(member);
                }
            }
        }
        try {
            if (needUpdateRoomMembers.size() > 0) {
                User me = UserService.getInstance().getCurrentUser();
                // For a public user, the silence, admin, online and device values of each row
                // being saved are copied onto the entity's loaded member with the same user name.
                // Where a row is already that same object, the copy changes nothing.
                if (me.isPublic()) {
                    for (RoomMember updateRoomMember : needUpdateRoomMembers) {
                        for (RoomMember roomMember : roomEntity.getMembers()) {
                            if(roomMember.getImUserName().equals(updateRoomMember.getImUserName())){
                                roomMember.setEnableSpeakLimit(updateRoomMember.getEnableSpeakLimit());
                                roomMember.setIsAdmin(updateRoomMember.getIsAdmin());
                                roomMember.setOnline(updateRoomMember.getOnline());
                                roomMember.setOnlineDevice(updateRoomMember.getOnlineDevice());
                            }
                        }
                    }
                }
                // Updated and new rows are saved in one transaction. The bitmap rebuild is then
                // queued whenever this set is non-empty, which happens for any room that has at
                // least one matched or new member.
                daoSession.getRoomMemberDao().saveInTx(needUpdateRoomMembers);
                resetRoomMembersCache();
                String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
                ThreadPoolUtils.executeOnIo(() -> {
                    regenerateGroupBitmap(roomEntity, userAtDomain);
                });
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }

    }

    /**
     * 删除本地缓存数据
     * @param roomName
     */
    public void deleteChatRoom(String roomName) {
        // The imRoomName column holds only the room name, so the name part is taken from roomName
        // before the query, which is also limited to the current user's userAtDomain.
        roomName = StringUtils.getTargetName(roomName);
        User currentUser = UserService.getInstance().getCurrentUser();
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.ImRoomName.eq(roomName), ChatRoomEntityDao.Properties.UserAtDomain.eq(currentUser.getUserAtDomain()))
        );
        List<ChatRoomEntity> roomEntityList = null;
        try {
            roomEntityList = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        if (roomEntityList != null && roomEntityList.size() > 0) {
            for(ChatRoomEntity chatRoomEntity : roomEntityList){
                // For each match, the cache entry is dropped, the loaded relation is reset, and
                // the room's member rows are deleted in bulk by chat room id. Only then are the
                // room rows deleted in one transaction.
                removeFromCache(chatRoomEntity);
                chatRoomEntity.resetMembers();
                QueryBuilder<RoomMember> memberQueryBuilder = daoSession.getRoomMemberDao().queryBuilder();
                memberQueryBuilder.where(
                        RoomMemberDao.Properties.ChatRoomId.eq(chatRoomEntity.getId())
                );
                memberQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            }
            daoSession.getChatRoomEntityDao().deleteInTx(roomEntityList);
        }
        // Cleared even when nothing matched or the query failed.
        resetRoomMembersCache();
    }

    /**
     * Returns the first row of the entity's loaded relation, in relation order, whose servant flag
     * is false. It returns null for a null entity, an empty relation, or a relation where every
     * row is a servant.
     */
    @Nullable
    public RoomMember findConsulter(ChatRoomEntity chatRoomEntity) {
        if (chatRoomEntity != null) {
            List<RoomMember> members = chatRoomEntity.getMembers();
            if (members != null && members.size() > 0) {
                for (RoomMember roomMember : members) {
                    if (!roomMember.getServant()) {
                        return roomMember;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Owners are searched before members, and the first one with current set gives the answer. An
     * empty string is returned for a null room or when no one is current.
     */
    public String findCurrDutyServantTrueName(@Nullable ChatRoom chatRoom) {
        if (chatRoom == null) {
            return "";
        }
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if (!ListUtils.isEmpty(owners)) {
            for (ChatRoom.OwnersBean currentDutyServant : owners) {
                if (currentDutyServant.isCurrent()) {
                    return currentDutyServant.getTrueName();
                }
            }
        }
        List<ChatRoom.MembersBean> members = chatRoom.getMembers();
        if (!ListUtils.isEmpty(members)) {
            for (ChatRoom.MembersBean currentMember : members) {
                if (currentMember.isCurrent()) {
                    return currentMember.getTrueName();
                }
            }
        }
        return "";
    }

    /**
     * Always converts with only the first FIRST_MEMBERS_LIMIT members; getChatRoomWithAllMembers
     * gives the full list.
     */
    @NonNull
    public ChatRoom getChatRoom(ChatRoomEntity chatRoomEntity) {
        return convertToChatRoom(chatRoomEntity,false);
    }

    /**
     * Always queries the database by imRoomId, bypasses the entity cache and does not add the
     * result to it. It returns null when no user is signed in, when no row has that id, or when
     * the query fails.
     */
    @Nullable
    public ChatRoomEntity getChatRoomByRoomId(long roomId) {
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (StringUtils.isBlank(userAtDomain)) {
            return null;
        }
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.UserAtDomain.eq(userAtDomain), ChatRoomEntityDao.Properties.ImRoomId.eq(roomId))
        );
        List<ChatRoomEntity> roomEntityList = null;
        try {
            roomEntityList = builder.limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        if (roomEntityList != null && roomEntityList.size() > 0) {
            return roomEntityList.get(0);
        }
        return null;
    }

    /**
     * Uses the signed-in user; see the two-argument overload for the cache and database rules.
     */
    @Nullable
    public ChatRoomEntity getChatRoomEntity(String roomName) {
        return getChatRoomEntity(UserService.getInstance().getCurrentUser().getUserAtDomain(), roomName);
    }

    /**
     * A cache-only lookup: a miss returns null without touching the database. A hit is returned
     * even if the room is marked quit. roomName must be in name@muc form.
     */
    @Nullable
    public ChatRoom getChatRoomFromCache(String roomName) {
        User currentUser = UserService.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(currentUser.getUserAtDomain())) {
            return null;
        }
        if (TextUtils.isEmpty(roomName)) {
            return null;
        }
        String userNameAtDomain = currentUser.getUserAtDomain();
        ChatRoomEntity chatRoomEntity = getCachedChatRoomEntity(userNameAtDomain, roomName);
        if (chatRoomEntity != null) {
            return convertToChatRoom(chatRoomEntity,false);
        }
        return null;
    }

    /**
     * Same lookup as getChatRoomEntity(user, room), but the conversion includes every member row
     * of every role from the entity's relation.
     */
    public ChatRoom getChatRoomWithAllMembers(String roomName){
        User currentUser = UserService.getInstance().getCurrentUser();
        if(TextUtils.isEmpty(currentUser.getUserAtDomain())){
            return null;
        }
        ChatRoomEntity chatRoomEntity = getChatRoomEntity(currentUser.getUserAtDomain(), roomName);
        if(chatRoomEntity != null){
            return convertToChatRoom(chatRoomEntity,true);
        }
        return null;
    }

    /**
     * Builds up to nine avatar URLs: the first owner's, then up to 8 non-owner rows read straight
     * from the database. With one owner and eight others the result is [owner, m1 … m8]; with no
     * owner the non-owners start at index 0. An unknown room gives an empty array.
     */
    public String[] getFirst9MembersAvatars(String userNameAtDomain, String roomName) {
        ChatRoomEntity chatRoomEntity = getChatRoomEntity(userNameAtDomain, roomName);
        if (chatRoomEntity != null) {
            long start = System.currentTimeMillis();
            // Owners come from the possibly cached full list, while non-owners always come from a
            // fresh limited query.
            List<RoomMember> owners = getRoomMembers(chatRoomEntity.getId(),MemberType.OWNERS);
            QueryBuilder<RoomMember> builder = daoSession.getRoomMemberDao().queryBuilder();
            builder.where(
                    RoomMemberDao.Properties.ChatRoomId.eq(chatRoomEntity.getId())
                            ,RoomMemberDao.Properties.MemberType.notEq(MemberType.OWNERS)
            );
            builder.limit(8);
            List<RoomMember> roomMembers =null;
            try {
                roomMembers = builder.build().list();
            } catch (Exception e) {
                roomMembers  = new ArrayList<>();
                LogUtils.e(LOG_TAG, e);
            }
            long cost = System.currentTimeMillis() - start;
            LogUtils.v(LOG_TAG,"getFirst9MembersAvatars last:"+cost +"ms");
            // The array length counts every owner, but the fill below writes one owner slot
            // followed by the fetched rows.
            String[] avatars = new String[owners.size()+ (roomMembers == null?0:roomMembers.size())];
            int index = 0;
            if(!owners.isEmpty()){
                avatars[index] = owners.get(0).getAvatar();
                index++;
            }
            if (roomMembers != null && roomMembers.size() > 0) {
                for (int i = 0; i < roomMembers.size(); i++) {
                    avatars[i + index] = roomMembers.get(i).getAvatar();
                }
            }
            return avatars;
        }
        return new String[0];
    }

    /**
     * Returns null for an empty user, room name or member name, and for a room that is not found.
     * Otherwise it scans getRoomMembers, which may be the cached list, for an exact user-name
     * match, and the row returned may be the cached object.
     */
    @Nullable
    public RoomMember getRoomMember(String roomName, String roomMemberImUserName) {
        User currentUser = UserService.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(currentUser.getUserAtDomain())) {
            return null;
        }
        if (TextUtils.isEmpty(roomName)) {
            return null;
        }
        if (TextUtils.isEmpty(roomMemberImUserName)) {
            return null;
        }
        ChatRoomEntity chatRoomEntity = getChatRoomEntity(currentUser.getUserAtDomain(), roomName);
        if (chatRoomEntity != null) {
            List<RoomMember> roomMembers = getRoomMembers(chatRoomEntity.getId());
            if (roomMembers != null && roomMembers.size() > 0) {
                for (RoomMember roomMember : roomMembers) {
                    if (TextUtils.equals(roomMember.getImUserName(), roomMemberImUserName)) {
                        return roomMember;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Takes the first room row whose imRoomName equals the name part, matching on the name alone,
     * and counts all its member rows of every role. It returns 0 when no row is found or the query
     * fails.
     */
    public long getRoomMemberCount(String roomName) {
        roomName = StringUtils.getTargetName(roomName);
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(ChatRoomEntityDao.Properties.ImRoomName.eq(roomName));
        List<ChatRoomEntity> roomEntityList = null;
        try {
            roomEntityList = builder.limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        if (roomEntityList != null && roomEntityList.size() > 0) {
            List<RoomMember> roomMembers = getRoomMembers(roomEntityList.get(0).getId());
            if (roomMembers != null) {
                return roomMembers.size();
            }
        }
        return 0;
    }

    /**
     * The same scan as getRoomMember, but the room must already be in the entity cache; a cache
     * miss returns null even when the row exists in the database.
     */
    public RoomMember getRoomMemberForCache(String roomName, String roomMemberImUserName) {
        if (TextUtils.isEmpty(roomName)) {
            return null;
        }
        if (TextUtils.isEmpty(roomMemberImUserName)) {
            return null;
        }
        ChatRoomEntity chatRoomEntity = getchatRoomEntityFromCache(roomName);
        if (chatRoomEntity != null) {
            List<RoomMember> roomMembers = getRoomMembers(chatRoomEntity.getId());
            if (roomMembers != null && roomMembers.size() > 0) {
                for (RoomMember roomMember : roomMembers) {
                    if (TextUtils.equals(roomMember.getImUserName(), roomMemberImUserName)) {
                        return roomMember;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns null for an empty name but an empty list for a room that is not found, so callers
     * have to handle both.
     */
    public List<RoomMember> getRoomMembers(String roomName) {
        if (TextUtils.isEmpty(roomName)) {
            return null;
        }
        ChatRoomEntity chatRoomEntity = getChatRoomEntity(roomName);
        if (chatRoomEntity != null) {
            return getRoomMembers(chatRoomEntity.getId());
        }
        return new ArrayList<>();
    }

    /**
     * Prefers the stored ownerIMName. When it is empty and the entity has an id, the first OWNERS
     * row is used, written back through saveChatRoomEntity so later calls return it directly, and
     * returned. Otherwise an empty string is returned.
     */
    public String getRoomOwnerIMName(ChatRoomEntity chatRoomEntity) {
        if (chatRoomEntity != null) {
            if (!TextUtils.isEmpty(chatRoomEntity.getOwnerIMName())) {
                return chatRoomEntity.getOwnerIMName();
            } else {      // 数据库群实体OwnerIM字段为空时 查询群成员中的群主
                if (chatRoomEntity.getId() != null) {
                    List<RoomMember> members = getRoomMembers(chatRoomEntity.getId(),MemberType.OWNERS);
                    if (members.size() > 0) {
                        String roomOwnerImUserName = members.get(0).getImUserName();
                        chatRoomEntity.setOwnerIMName(roomOwnerImUserName);
                        saveChatRoomEntity(chatRoomEntity);  // 回写群实体中OwnerIM字段
                        return roomOwnerImUserName;
                    }
                }
            }
        }
        return "";
    }


    /**
     * Unlike getChatRoomEntity, this returns the cached entity even when it is marked quit, and it
     * never falls back to the database.
     */
    @Nullable
    public ChatRoomEntity getchatRoomEntityFromCache(String roomName) {
        User currentUser = UserService.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(currentUser.getUserAtDomain())) {
            return null;
        }
        if (TextUtils.isEmpty(roomName)) {
            return null;
        }
        String userNameAtDomain = currentUser.getUserAtDomain();
        return getCachedChatRoomEntity(userNameAtDomain, roomName);
    }

    /**
     * Scans the entity's loaded relation, across all roles, for a row with current set whose user
     * name equals the signed-in user's imUser.
     */
    public boolean isCurrDutyServant(@Nullable ChatRoomEntity chatRoom) {
        String imUserName = UserService.getInstance().getCurrentUser().getImUser();
        if (chatRoom == null) {
            return false;
        }
        List<RoomMember> membersBeans = chatRoom.getMembers();
        if (!ListUtils.isEmpty(membersBeans)) {
            for (RoomMember conversationMembersBean : membersBeans) {
                if (conversationMembersBean.getCurrent() &&
                        Objects.equals(imUserName, conversationMembersBean.getImUserName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All rows of room type 2 for the current user, quit ones included. The result is not added to
     * the entity cache. With no user it returns Collections.emptyList(), which cannot be modified;
     * when the query fails it returns a new ArrayList.
     */
    public List<ChatRoomEntity> listConsulterRoomsEntities() {
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (TextUtils.isEmpty(userAtDomain)) {
            return Collections.emptyList();
        }
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.UserAtDomain.eq(userAtDomain), ChatRoomEntityDao.Properties.RoomType.eq(2))
        );
        List<ChatRoomEntity> chatRoomEntities = null;
        try {
            chatRoomEntities = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        return chatRoomEntities == null ? new ArrayList<>() : chatRoomEntities;
    }

    /**
     * Every row for the current user whatever its quit state or type; same empty-list rules as
     * listConsulterRoomsEntities.
     */
    public List<ChatRoomEntity> listMyAllRoomEntitys() {
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (TextUtils.isEmpty(userAtDomain)) {
            return Collections.emptyList();
        }
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                ChatRoomEntityDao.Properties.UserAtDomain.eq(userAtDomain)
        );
        List<ChatRoomEntity> chatRoomEntities = null;
        try {
            chatRoomEntities = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        return chatRoomEntities == null ? new ArrayList<>() : chatRoomEntities;
    }

    /**
     * Only rows whose isQuit is false, of any room type.
     */
    public List<ChatRoomEntity> listMyAvailableAllRoomEntitys() {
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (TextUtils.isEmpty(userAtDomain)) {
            return Collections.emptyList();
        }
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.UserAtDomain.eq(userAtDomain),ChatRoomEntityDao.Properties.IsQuit.eq(false))
        );
        List<ChatRoomEntity> chatRoomEntities = null;
        try {
            chatRoomEntities = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        return chatRoomEntities == null ? new ArrayList<>() : chatRoomEntities;
    }

    /**
     * Rows of type 0 or 1 that are not marked quit.
     */
    public List<ChatRoomEntity> listMyNormalRoomAndServantGroupEntitiesOnly() {
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (TextUtils.isEmpty(userAtDomain)) {
            return Collections.emptyList();
        }
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.UserAtDomain.eq(userAtDomain),ChatRoomEntityDao.Properties.IsQuit.eq(false),
                        ChatRoomEntityDao.Properties.RoomType.in(0,1))
        );
        List<ChatRoomEntity> chatRoomEntities = null;
        try {
            chatRoomEntities = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        return chatRoomEntities == null ? new ArrayList<>() : chatRoomEntities;
    }

    /**
     * Rows of type 1 for the current user, including quit ones.
     */
    public List<ChatRoomEntity> listMyServantGroupRoomEntities() {
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (TextUtils.isEmpty(userAtDomain)) {
            return Collections.emptyList();
        }
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.UserAtDomain.eq(userAtDomain),ChatRoomEntityDao.Properties.RoomType.eq(1))
        );
        List<ChatRoomEntity> chatRoomEntities = null;
        try {
            chatRoomEntities = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        return chatRoomEntities == null ? new ArrayList<>() : chatRoomEntities;
    }

    /**
     * Matches on the userName column, which holds the bare imUser, and on the room name exactly as
     * passed; there is no name-part extraction, so the bare room name is expected. All matches are
     * flagged quit, put back into the current user's cache and saved in one transaction, with
     * groupState left unchanged.
     */
    public void markQuit(String chatRoomName,String currentUserName) {
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.UserName.eq(currentUserName),ChatRoomEntityDao.Properties.ImRoomName.eq(chatRoomName))
        );
        List<ChatRoomEntity> chatRoomEntities = null;
        try {
            chatRoomEntities = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        if (chatRoomEntities != null && chatRoomEntities.size() > 0) {
            for (ChatRoomEntity entity : chatRoomEntities) {
                entity.setIsQuit(true);
                updateCacheForCurrentUser(entity);
            }
            daoSession.getChatRoomEntityDao().saveInTx(chatRoomEntities);
        }
    }

    /**
     * Writes each non-null ChatRoom in the map as a new entity with its owner and member rows,
     * without looking up an existing row first. It returns false with no signed-in user. Any
     * exception stops the loop, is logged and gives false; rooms written before it stay written,
     * because each room is saved separately.
     */
    public boolean migrateChatRoom(HashMap<String, ChatRoom> chatRoomHashMap) {
        User currentUser = UserService.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(currentUser.getUserAtDomain())) {
            return false;
        }
        try {
            for (String key : chatRoomHashMap.keySet()) {
                ChatRoom chatRoom = chatRoomHashMap.get(key);
                if (chatRoom == null) {
                    continue;
                }
                ChatRoomEntity chatRoomEntity = new ChatRoomEntity();
                chatRoomEntity.setUserAtDomain(currentUser.getUserAtDomain());
                chatRoomEntity.setUserName(currentUser.getImUser());
                chatRoomEntity.setDomain(currentUser.getImDomain());
                chatRoomEntity.setCanChangeSubject(chatRoom.isCan_change_subject());
                chatRoomEntity.setCanInvite(chatRoom.isCan_invite());
                chatRoomEntity.setCapacity(chatRoom.getCapacity());
                chatRoomEntity.setCreatedAt(chatRoom.getCreated_at());
                chatRoomEntity.setUpdatedAt(chatRoom.getUpdated_at());
                chatRoomEntity.setDescription(chatRoom.getDescription());
                chatRoomEntity.setImRoomId(chatRoom.getImRoomId());
                chatRoomEntity.setImRoomName(chatRoom.getIm_room_name());
                chatRoomEntity.setRoomType(chatRoom.getRoomType());
                chatRoomEntity.setRefImRoomId(chatRoom.getRefImRoomId());
                chatRoomEntity.setRoomAvatar(chatRoom.getRoomAvatar());
                chatRoomEntity.setImRoomPwd(chatRoom.getIm_room_pwd());
                chatRoomEntity.setMeJoinAt(chatRoom.getMeJoinAt());
                chatRoomEntity.setMeLastJoinAt(chatRoom.getMeLastJoinAt());
                chatRoomEntity.setRoomActiveAt(chatRoom.getRoomActiveAt());
                chatRoomEntity.setMucName(chatRoom.getMuc_name());
                chatRoomEntity.setNaturalName(chatRoom.getNatural_name());
                chatRoomEntity.setSubjectId(chatRoom.getSubject_id());
                chatRoomEntity.setGroupState(chatRoom.getGroupState());
                chatRoomEntity.setIsQuit(chatRoom.isQuit());
                chatRoomEntity.setSubjectName(chatRoom.getSubject_name());
                chatRoomEntity.setSetting(StringUtils.getString(chatRoom.getSetting()));
                chatRoomEntity.setOwnerIMName(getOwnerImUserName(chatRoom));
                // Saved before the members are built so that the entity has the id they reference.
                saveChatRoomEntity(chatRoomEntity);

                LinkedList<RoomMember> roomOwnerMembers = createMembersFromRoom(chatRoom, chatRoomEntity);
                daoSession.getRoomMemberDao().saveInTx(roomOwnerMembers);
            }
            resetRoomMembersCache();
            return true;
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Keyed by name@muc; each value holds only the first nine members, and quit rooms are
     * included.
     */
    public HashMap<String, ChatRoom> myRoomMap() {
        List<ChatRoomEntity> chatRoomEntities = listMyAllRoomEntitys();
        HashMap<String, ChatRoom> chatRoomHashMap = new HashMap<>();
        if (chatRoomEntities != null) {
            for (ChatRoomEntity chatRoomEntity : chatRoomEntities) {
                ChatRoom appChatRoom = getChatRoom(chatRoomEntity);
                String key = appChatRoom.getIm_room_name() + "@" + appChatRoom.getMuc_name();
                chatRoomHashMap.put(key, appChatRoom);
            }
        }
        return chatRoomHashMap;
    }

    /**
     * 清空群成员缓存
     */
    public void resetRoomMembersCache(){
        // Drops every room's list, so the next getRoomMembers call for any room re-queries the
        // database.
        if(roomMembersCache != null) {
            roomMembersCache.clear();
        }
    }

    /**
     * Looks the room up through getChatRoomEntity, so a cached or stored row is read, and compares
     * its imRoomId; it returns false when no row exists.
     */
    public boolean roomEquals(String roomName, long roomId) {
        ChatRoomEntity chatRoomEntity = getChatRoomEntity(roomName);
        if (chatRoomEntity != null && chatRoomEntity.getImRoomId() == roomId) {
            return true;
        }
        return false;
    }

    /**
     * A full update that also syncs members.
     */
    public void saveAllRoomCache(JSONArray chatRoomArray, String exclist, boolean ignoreRoomType3) {
        updateAllRoomCache(chatRoomArray, true, exclist, ignoreRoomType3);
    }

    /**
     * greenDAO's save inserts when the entity has no key and updates otherwise. After it the
     * entity has an id, and it is then put into the current user's cache.
     */
    public void saveChatRoomEntity(ChatRoomEntity chatRoomEntity) {
        daoSession.getChatRoomEntityDao().save(chatRoomEntity);
        updateCacheForCurrentUser(chatRoomEntity);
    }

    /**
     * A single-room update that also syncs members.
     */
    public void saveSingleRoomCache(JSONObject chatRoomJ, boolean ignoreRoomType3) {
        updataSingleRoomCache(chatRoomJ, true, ignoreRoomType3);
    }

    /**
     * Upserts one room from server JSON for the signed-in user. For an existing row, the
     * fingerprint is taken, fields are overwritten, members are synced when asked, the cache is
     * refreshed, and the row is saved only if the fingerprint differed. For an unknown room, type
     * 3 is skipped when ignoreRoomType3 is set; otherwise the entity is saved first for its id,
     * and its owner and member rows are then inserted.
     */
    public void updataSingleRoomCache(JSONObject singleRoomJson, boolean updateMembers, boolean ignoreRoomType3) {
        User mePrincipal = UserService.getInstance().getCurrentUser();
        String userAtDomain = mePrincipal.getUserAtDomain();
        if (TextUtils.isEmpty(userAtDomain)) {
            return;
        }
        String roomKey = singleRoomJson.optString("im_room_name") + "@" + singleRoomJson.optString("muc_name");
        ChatRoomEntity chatRoomEntity = getChatRoomEntity(userAtDomain, roomKey);
        if (chatRoomEntity != null) {
            // This must run before the setters below, which overwrite the values it compares.
            boolean sameAsStored = isSameAsRoomJson(chatRoomEntity, singleRoomJson);
            chatRoomEntity.setUserName(mePrincipal.getImUser());
            chatRoomEntity.setDomain(mePrincipal.getImDomain());
            chatRoomEntity.setCanChangeSubject(singleRoomJson.optBoolean("can_change_subject"));
            chatRoomEntity.setCanInvite(singleRoomJson.optBoolean("can_invite"));
            chatRoomEntity.setCapacity(singleRoomJson.optInt("capacity"));
            chatRoomEntity.setCreatedAt(singleRoomJson.optLong("created_at"));
            chatRoomEntity.setUpdatedAt(singleRoomJson.optLong("updated_at"));
            chatRoomEntity.setDescription(singleRoomJson.optString("description"));
            chatRoomEntity.setImRoomId(singleRoomJson.optLong("im_room_id"));
            chatRoomEntity.setImRoomName(singleRoomJson.optString("im_room_name"));
            chatRoomEntity.setRoomType(singleRoomJson.optInt("im_room_type"));
            chatRoomEntity.setRefImRoomId(singleRoomJson.optLong("ref_im_room_id"));
            chatRoomEntity.setRoomAvatar(singleRoomJson.optString("room_avatar"));
            chatRoomEntity.setImRoomPwd(singleRoomJson.optString("im_room_pwd"));
            chatRoomEntity.setMeJoinAt(singleRoomJson.optLong("me_join_at"));
            chatRoomEntity.setMeLastJoinAt(singleRoomJson.optLong("me_last_join_at"));
            chatRoomEntity.setRoomActiveAt(singleRoomJson.optLong("room_active_at"));
            chatRoomEntity.setMucName(singleRoomJson.optString("muc_name"));
            chatRoomEntity.setNaturalName(singleRoomJson.optString("natural_name"));
            chatRoomEntity.setSubjectId(singleRoomJson.optLong("subject_id"));
            chatRoomEntity.setSubjectName(singleRoomJson.optString("subject_name"));
            chatRoomEntity.setSetting(StringUtils.getString(singleRoomJson.optJSONObject("setting")));
            // isNull is true both for a missing key and for a JSON null, so either case stores
            // null rather than the empty string optString would return.
            chatRoomEntity.setRefImUserName(singleRoomJson.isNull("ref_im_user_name") ? null : singleRoomJson.optString("ref_im_user_name"));
            Map<String, Object> settingMap = StringUtils.getMap(chatRoomEntity.getSetting());
            //群组非管理员全员禁言
            Boolean disaGlobalSilence = StringUtils.getBoolean(settingMap, "9");
            if (disaGlobalSilence != null) {
                chatRoomEntity.setEnableAllSpeakLimit(disaGlobalSilence);
            }
            //群是否直接加群
            Boolean requireAdmitFromFriend = StringUtils.getBoolean(settingMap, "11");
            if (requireAdmitFromFriend != null) {
                chatRoomEntity.setEnableFriendLimit(requireAdmitFromFriend);
            }
            // Types 0, 4 and 5 are reset to joined and state 0 on every update. Other types keep
            // their stored quit flag and state, which is why isSameAsRoomJson appends the expected
            // pair only for these types.
            if(chatRoomEntity.getRoomType() == 0 || chatRoomEntity.getRoomType() == 4 || chatRoomEntity.getRoomType() == 5) {
                chatRoomEntity.setIsQuit(false);//是否退出群
                chatRoomEntity.setGroupState(0);//群status
            }
            chatRoomEntity.setOwnerIMName(getOwnerImUserNameFromJson(singleRoomJson));
            if (updateMembers) {
                // For a public user, the entity is also put into the cache before the member sync,
                // not only after it.
                if(UserService.getInstance().getCurrentUser().isPublic()){
                    updateCacheForCurrentUser(chatRoomEntity);
                }
                syncMembersFromJson(singleRoomJson, chatRoomEntity);
            }
            updateCacheForCurrentUser(chatRoomEntity);
            // Members have already been synced at this point even when the room row itself is
            // unchanged and is not written.
            if (!sameAsStored) {
                daoSession.getChatRoomEntityDao().save(chatRoomEntity);
            }
            LogUtils.i(LOG_TAG, "update chat room to database and memory cache:" + chatRoomEntity.getImRoomName() + "\t" + "updateJson:" + singleRoomJson);
        } else {
            int roomType = singleRoomJson.optInt("im_room_type");
            // The type-3 skip applies only to rooms not yet stored; an existing type-3 row is
            // still updated above.
            if(ignoreRoomType3 && roomType == 3){
                return;
            }
            chatRoomEntity = new ChatRoomEntity();
            chatRoomEntity.setUserAtDomain(userAtDomain);
            chatRoomEntity.setUserName(mePrincipal.getImUser());
            chatRoomEntity.setDomain(mePrincipal.getImDomain());
            chatRoomEntity.setCanChangeSubject(singleRoomJson.optBoolean("can_change_subject"));
            chatRoomEntity.setCanInvite(singleRoomJson.optBoolean("can_invite"));
            chatRoomEntity.setCapacity(singleRoomJson.optInt("capacity"));
            chatRoomEntity.setCreatedAt(singleRoomJson.optLong("created_at"));
            chatRoomEntity.setUpdatedAt(singleRoomJson.optLong("updated_at"));
            chatRoomEntity.setDescription(singleRoomJson.optString("description"));
            chatRoomEntity.setImRoomId(singleRoomJson.optLong("im_room_id"));
            chatRoomEntity.setImRoomName(singleRoomJson.optString("im_room_name"));
            chatRoomEntity.setRoomType(singleRoomJson.optInt("im_room_type"));
            chatRoomEntity.setRefImRoomId(singleRoomJson.optLong("ref_im_room_id"));
            chatRoomEntity.setRoomAvatar(singleRoomJson.optString("room_avatar"));
            chatRoomEntity.setImRoomPwd(singleRoomJson.optString("im_room_pwd"));
            chatRoomEntity.setMeJoinAt(singleRoomJson.optLong("me_join_at"));
            chatRoomEntity.setMeLastJoinAt(singleRoomJson.optLong("me_last_join_at"));
            chatRoomEntity.setRoomActiveAt(singleRoomJson.optLong("room_active_at"));
            chatRoomEntity.setMucName(singleRoomJson.optString("muc_name"));
            chatRoomEntity.setNaturalName(singleRoomJson.optString("natural_name"));
            chatRoomEntity.setSubjectId(singleRoomJson.optLong("subject_id"));
            chatRoomEntity.setSubjectName(singleRoomJson.optString("subject_name"));
            chatRoomEntity.setSetting(StringUtils.getString(singleRoomJson.optJSONObject("setting")));
            chatRoomEntity.setRefImUserName(singleRoomJson.isNull("ref_im_user_name") ? null : singleRoomJson.optString("ref_im_user_name"));
            chatRoomEntity.setIsQuit(false);//是否退出群
            chatRoomEntity.setGroupState(0);//群status
            Map<String, Object> settingMap = StringUtils.getMap(chatRoomEntity.getSetting());
            //群组非管理员全员禁言
            Boolean disaGlobalSilence = StringUtils.getBoolean(settingMap, "9");
            if (disaGlobalSilence != null) {
                chatRoomEntity.setEnableAllSpeakLimit(disaGlobalSilence);
            }
            //群是否直接加群
            Boolean requireAdmitFromFriend = StringUtils.getBoolean(settingMap, "11");
            if (requireAdmitFromFriend != null) {
                chatRoomEntity.setEnableFriendLimit(requireAdmitFromFriend);
            }
            chatRoomEntity.setOwnerIMName(getOwnerImUserNameFromJson(singleRoomJson));
            // Saved before the members are built so that their chatRoomId is set.
            saveChatRoomEntity(chatRoomEntity);


            LinkedList<RoomMember> roomOwnerMembers = createMembersFromJson(singleRoomJson, chatRoomEntity);
            daoSession.getRoomMemberDao().saveInTx(roomOwnerMembers);
            resetRoomMembersCache();
            LogUtils.i(LOG_TAG, "room is not exist in local..update chat room to database and memory cache:" + chatRoomEntity.getImRoomName() + "\t" + "updateJson:" + singleRoomJson);
        }
    }

    /**
     * First marks the rooms named in the comma-separated exclist as quit with groupState 3, then
     * upserts each JSON room in array order. A room that is both excluded and present in the
     * array, with type 0, 4 or 5, ends up not quit, because the array is processed after the
     * exclusions.
     */
    public void updateAllRoomCache(JSONArray chatRoomArray, boolean updateMembers, String exclist, boolean ignoreRoomType3) {
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (TextUtils.isEmpty(userAtDomain)) {
            return;
        }

        LinkedList<ChatRoomEntity> outList = new LinkedList<>();

        if (StringUtils.isNotBlank(exclist)) {
            LogUtils.i(LOG_TAG, "group room exclist is exist:" + exclist);
            String[] excRoomNames = exclist.split(",");
            for (String excName : excRoomNames) {
                // Each excluded name is joined with this fixed conference domain to form the cache
                // key. Names are used exactly as split, with no trimming, so "a, b" looks up " b@"
                // plus that domain.
                String localRoomName = excName + "@" + "conference.im.example";
                ChatRoomEntity localchatRoomEntity = getChatRoomEntity(userAtDomain, localRoomName);
                if (localchatRoomEntity != null) {
                    LogUtils.i(LOG_TAG, "mark local room as quit:" + excRoomNames + "\t" + "localRoomName:" + localchatRoomEntity.getImRoomName());
                    localchatRoomEntity.setIsQuit(true);
                    localchatRoomEntity.setGroupState(3);
                    outList.add(localchatRoomEntity);
                    updateCacheForCurrentUser(localchatRoomEntity);
                }
            }
            daoSession.getChatRoomEntityDao().saveInTx(outList);
        }
        // A null or empty array still leaves the exclusions applied above in place.
        if (chatRoomArray == null || chatRoomArray.length() == 0) {
            return;
        }
        for (int i = 0; i < chatRoomArray.length(); i++) {
            JSONObject singleRoomJson = chatRoomArray.optJSONObject(i);
            updataSingleRoomCache(singleRoomJson,updateMembers,ignoreRoomType3);
        }
    }

    /**
     * Creates the user's weak map on first use and puts the entity under name@muc, replacing any
     * earlier object for that key. Doing the get, create and put under the lock keeps two threads
     * from each installing a fresh map and losing an entry. A null entity is ignored.
     */
    public void updateChatRoomCache(String userAtDomain,ChatRoomEntity chatRoomEntity) {
        if(chatRoomEntity == null){
            return;
        }
        synchronized (lock) {
            WeakHashMap<String, ChatRoomEntity> weakHashMap = roomCacheByUser.get(userAtDomain);
            String key = chatRoomEntity.getImRoomName() + "@" + chatRoomEntity.getMucName();
            if (weakHashMap == null) {
                weakHashMap = new WeakHashMap<>();
                weakHashMap.put(key, chatRoomEntity);
                roomCacheByUser.put(userAtDomain, weakHashMap);
            } else {
                weakHashMap.put(key, chatRoomEntity);
                roomCacheByUser.put(userAtDomain, weakHashMap);
            }
        }
    }

    /**
     * Any nonzero status marks the room quit: 3 gives isQuit true and 0 gives false. It matches on
     * the bare userName and the name part, and limit(1) means at most one row is updated.
     */
    public void updateGroupStatus(String roomName, int status, String currentUserName) {
        roomName = StringUtils.getTargetName(roomName);
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.UserName.eq(currentUserName),ChatRoomEntityDao.Properties.ImRoomName.eq(roomName))
        );
        List<ChatRoomEntity> chatRoomEntities = null;
        try {
            chatRoomEntities = builder.limit(1).build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        if (chatRoomEntities != null && chatRoomEntities.size() > 0) {
            for (ChatRoomEntity chatRoomEntity : chatRoomEntities) {
                chatRoomEntity.setIsQuit(status != 0);
                chatRoomEntity.setGroupState(status);
                updateCacheForCurrentUser(chatRoomEntity);
            }
            daoSession.getChatRoomEntityDao().saveInTx(chatRoomEntities);
        }
    }

    /**
     * Finds the row through getRoomMember(roomName, …), which scans getRoomMembers, so the object
     * whose grade changes may be the cached one itself.
     */
    public void updateMemberGrade(String roomMemberImUserName, String roomName, int grade) {
        RoomMember roomMember = getRoomMember(roomName, roomMemberImUserName);
        if (roomMember != null) {
            LogUtils.i("GroupGradeManager","updateMemberGrade-roomMember:"+roomMemberImUserName+"-imRoomName:"+roomName+"-originGrade:"+roomMember.getGrade()+"-newGrade:"+grade);
            saveMemberGrade(roomMember, roomMember.getChatRoomId(),grade);
        }
    }

    /**
     * ChatRoom counterpart of updataSingleRoomCache, with the same order: fingerprint first, then
     * overwrite. Existing rows keep their isQuit and groupState, members go through
     * syncMembersFromRoom, and refImRoomId and roomAvatar are left as stored on existing rows. New
     * rooms start as joined with state 0.
     */
    public void updateRoomCache(ChatRoom chatRoom, boolean updateMembers) {
        if (chatRoom == null) {
            return;
        }
        User currentAppUser = UserService.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(currentAppUser.getUserAtDomain())) {
            return;
        }
        String key = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
        ChatRoomEntity chatRoomEntity = getChatRoomEntity(currentAppUser.getUserAtDomain(), key);
        if (chatRoomEntity != null) {
            // This must run before the setters below, which overwrite the values it compares.
            boolean sameAsStored = isSameAsRoom(chatRoomEntity, chatRoom);
            chatRoomEntity.setUserName(currentAppUser.getImUser());
            chatRoomEntity.setDomain(currentAppUser.getImDomain());
            chatRoomEntity.setCanChangeSubject(chatRoom.isCan_change_subject());
            chatRoomEntity.setCanInvite(chatRoom.isCan_invite());
            chatRoomEntity.setCapacity(chatRoom.getCapacity());
            chatRoomEntity.setCreatedAt(chatRoom.getCreated_at());
            chatRoomEntity.setUpdatedAt(chatRoom.getUpdated_at());
            chatRoomEntity.setDescription(chatRoom.getDescription());
            chatRoomEntity.setImRoomId(chatRoom.getImRoomId());
            chatRoomEntity.setImRoomName(chatRoom.getIm_room_name());
            chatRoomEntity.setRoomType(chatRoom.getRoomType());
            chatRoomEntity.setRefImRoomId(chatRoom.getRefImRoomId());
            chatRoomEntity.setRoomAvatar(chatRoom.getRoomAvatar());
            chatRoomEntity.setImRoomPwd(chatRoom.getIm_room_pwd());
            chatRoomEntity.setMeJoinAt(chatRoom.getMeJoinAt());
            chatRoomEntity.setMeLastJoinAt(chatRoom.getMeLastJoinAt());
            chatRoomEntity.setRoomActiveAt(chatRoom.getRoomActiveAt());
            chatRoomEntity.setMucName(chatRoom.getMuc_name());
            chatRoomEntity.setNaturalName(chatRoom.getNatural_name());
            chatRoomEntity.setSubjectId(chatRoom.getSubject_id());
            chatRoomEntity.setSubjectName(chatRoom.getSubject_name());
            chatRoomEntity.setSetting(StringUtils.getString(chatRoom.getSetting()));
            chatRoomEntity.setRefImUserName(chatRoom.getRef_im_user_name());
            Map<String, Object> settingMap = StringUtils.getMap(chatRoomEntity.getSetting());
            //群组非管理员全员禁言
            Boolean disaGlobalSilence = StringUtils.getBoolean(settingMap, "9");
            if (disaGlobalSilence != null) {
                chatRoomEntity.setEnableAllSpeakLimit(disaGlobalSilence);
            }
            //群是否直接加群
            Boolean requireAdmitFromFriend = StringUtils.getBoolean(settingMap, "11");
            if (requireAdmitFromFriend != null) {
                chatRoomEntity.setEnableFriendLimit(requireAdmitFromFriend);
            }
            chatRoomEntity.setOwnerIMName(getOwnerImUserName(chatRoom));
            if (updateMembers) {
                syncMembersFromRoom(chatRoom, chatRoomEntity);
                // syncMembersFromRoom writes rows without touching the entity's loaded member
                // list. Resetting it makes the next getMembers() reload from the database.
                chatRoomEntity.resetMembers();
            }
            updateCacheForCurrentUser(chatRoomEntity);
            if (!sameAsStored) {
                // The room row is written only when the fingerprint differed; member changes have
                // already been saved by the sync.
                daoSession.getChatRoomEntityDao().saveInTx(chatRoomEntity);
            }
        } else {
            // Unknown room: it is saved first to get its id, and then its owner and member rows
            // are inserted.
            chatRoomEntity = new ChatRoomEntity();
            chatRoomEntity.setUserAtDomain(currentAppUser.getUserAtDomain());
            chatRoomEntity.setUserName(currentAppUser.getImUser());
            chatRoomEntity.setDomain(currentAppUser.getImDomain());
            chatRoomEntity.setCanChangeSubject(chatRoom.isCan_change_subject());
            chatRoomEntity.setCanInvite(chatRoom.isCan_invite());
            chatRoomEntity.setCapacity(chatRoom.getCapacity());
            chatRoomEntity.setCreatedAt(chatRoom.getCreated_at());
            chatRoomEntity.setUpdatedAt(chatRoom.getUpdated_at());
            chatRoomEntity.setDescription(chatRoom.getDescription());
            chatRoomEntity.setImRoomId(chatRoom.getImRoomId());
            chatRoomEntity.setImRoomName(chatRoom.getIm_room_name());
            chatRoomEntity.setRoomType(chatRoom.getRoomType());
            chatRoomEntity.setRefImRoomId(chatRoom.getRefImRoomId());
            chatRoomEntity.setRoomAvatar(chatRoom.getRoomAvatar());
            chatRoomEntity.setImRoomPwd(chatRoom.getIm_room_pwd());
            chatRoomEntity.setMeJoinAt(chatRoom.getMeJoinAt());
            chatRoomEntity.setMeLastJoinAt(chatRoom.getMeLastJoinAt());
            chatRoomEntity.setRoomActiveAt(chatRoom.getRoomActiveAt());
            chatRoomEntity.setMucName(chatRoom.getMuc_name());
            chatRoomEntity.setNaturalName(chatRoom.getNatural_name());
            chatRoomEntity.setSubjectId(chatRoom.getSubject_id());
            chatRoomEntity.setSubjectName(chatRoom.getSubject_name());
            chatRoomEntity.setSetting(StringUtils.getString(chatRoom.getSetting()));
            chatRoomEntity.setIsQuit(false);//是否退出群
            chatRoomEntity.setGroupState(0);//群status
            chatRoomEntity.setRefImUserName(chatRoom.getRef_im_user_name());
            Map<String, Object> settingMap = StringUtils.getMap(chatRoomEntity.getSetting());
            //群组非管理员全员禁言
            Boolean disaGlobalSilence = StringUtils.getBoolean(settingMap, "9");
            if (disaGlobalSilence != null) {
                chatRoomEntity.setEnableAllSpeakLimit(disaGlobalSilence);
            }
            //群是否直接加群
            Boolean requireAdmitFromFriend = StringUtils.getBoolean(settingMap, "11");
            if (requireAdmitFromFriend != null) {
                chatRoomEntity.setEnableFriendLimit(requireAdmitFromFriend);
            }
            chatRoomEntity.setOwnerIMName(getOwnerImUserName(chatRoom));
            saveChatRoomEntity(chatRoomEntity);
            LinkedList<RoomMember> roomOwnerMembers = createMembersFromRoom(chatRoom, chatRoomEntity);
            daoSession.getRoomMemberDao().saveInTx(roomOwnerMembers);
            resetRoomMembersCache();
        }
    }

    /**
     * Refreshes the room fields and cache but leaves member rows untouched.
     */
    public void updateRoomCacheWithoutUpdateMembers(ChatRoom chatRoom) {
        updateRoomCache(chatRoom, false);
    }

    /**
     * Returns null with no signed-in user; otherwise returns the room with its first nine members,
     * loading it from the database into the cache on a miss.
     */
    @Nullable
    public ChatRoom getChatRoom(String roomNameAtDomain) {
        User currentUser = UserService.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(currentUser.getUserAtDomain())) {
            return null;
        }
        return getChatRoom(currentUser.getUserAtDomain(), roomNameAtDomain);
    }

    /**
     * Tries the cache first, but a cached entity marked quit is not returned from there. The
     * database is then queried by user and room name, and any row found, quit or not, is returned
     * and re-cached. A quit room is therefore still returned, only read through the database each
     * time.
     */
    @Nullable
    public ChatRoomEntity getChatRoomEntity(String userNameAtDomain, String roomName) {
        if (TextUtils.isEmpty(userNameAtDomain)) {
            return null;
        }
        if (TextUtils.isEmpty(roomName)) {
            return null;
        }
        ChatRoomEntity chatRoomEntity = getCachedChatRoomEntity(userNameAtDomain, roomName);
        if (chatRoomEntity != null &&!chatRoomEntity.getIsQuit()) {
            return chatRoomEntity;
        }
        // The cache key is name@muc, but the column holds only the name, so the name part is
        // extracted; an empty result means the input was not a room address.
        String targetName = StringUtils.getTargetName(roomName);
        if (TextUtils.isEmpty(targetName)) {
            LogUtils.e(LOG_TAG, "not a roomAtDomain:" + roomName);
            return null;
        }
        QueryBuilder<ChatRoomEntity> builder = daoSession.getChatRoomEntityDao().queryBuilder();
        builder.where(
                builder.and(ChatRoomEntityDao.Properties.UserAtDomain.eq(userNameAtDomain), ChatRoomEntityDao.Properties.ImRoomName.eq(targetName))
        );
        builder.limit(1);
        List<ChatRoomEntity> roomEntityList = null;
        try {
            roomEntityList = builder.build().list();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        if (roomEntityList != null && roomEntityList.size() > 0) {
            chatRoomEntity = roomEntityList.get(0);
            updateChatRoomCache(userNameAtDomain,chatRoomEntity);
            return chatRoomEntity;
        }
        return null;
    }

    /**
     * Finds the row through the entity's loaded relation rather than roomMembersCache.
     * saveMemberGrade then swaps this object into the cached list in place of the entry with the
     * same user name.
     */
    public void updateMemberGrade(String roomMemberImUserName, long roomId, int grade) {
        RoomMember roomMember = getRoomMember(roomId, roomMemberImUserName);
        if (roomMember != null) {
            LogUtils.i("GroupGradeManager","updateMemberGrade-roomMember:"+roomMemberImUserName+"-roomId:"+roomId+"-originGrade:"+roomMember.getGrade()+"-newGrade:"+grade);
            saveMemberGrade(roomMember, roomId, grade);
        }
    }

    /**
     * Converts with the first nine members; null when the entity lookup fails.
     */
    @Nullable
    public ChatRoom getChatRoom(String userAtDomain, String roomAtDomain) {
        ChatRoomEntity chatRoomEntity = getChatRoomEntity(userAtDomain, roomAtDomain);
        if (chatRoomEntity != null) {
            return getChatRoom(chatRoomEntity);
        }
        return null;
    }

    /**
     * Returns null for a null entity; otherwise the conversion includes every member row from the
     * entity's relation.
     */
    public ChatRoom getChatRoomWithAllMembers(ChatRoomEntity chatRoomEntity){
        if(chatRoomEntity != null){
            return convertToChatRoom(chatRoomEntity,true);
        }
        return null;
    }

    /**
     * 查询群成员，结果按群实体id缓存
     * @param chatRoomId 群实体id
     */
    public List<RoomMember> getRoomMembers(long chatRoomId) {
        // A cached list, even an empty one, is returned as is through containsKey then get.
        // Results come in the order the query returns them, with no explicit sort. A failed query
        // caches an empty list, so that room reads as empty until resetRoomMembersCache runs.
        String cacheKey = String.valueOf(chatRoomId);
        if(roomMembersCache != null && roomMembersCache.containsKey(cacheKey)){
            return roomMembersCache.get(cacheKey);
        }
        QueryBuilder<RoomMember> builder = daoSession.getRoomMemberDao().queryBuilder();
        builder.where(RoomMemberDao.Properties.ChatRoomId.eq(chatRoomId));
        List<RoomMember> roomMembers = null;
        try {
            roomMembers = builder.list();
        } catch (Exception e) {
            roomMembers = new ArrayList<>();
            LogUtils.e(LOG_TAG, e);
        }
        if(roomMembersCache != null && roomMembers != null){
            roomMembersCache.put(cacheKey,roomMembers);
        }
        return roomMembers;
    }

    /**
     * Owners are searched before members; true only when a current row's user name equals the
     * signed-in user's imUser.
     */
    public boolean isCurrDutyServant(@Nullable ChatRoom chatRoom) {
        String imUserName = UserService.getInstance().getCurrentUser().getImUser();
        if (chatRoom == null) {
            return false;
        }
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if (!ListUtils.isEmpty(owners)) {
            for (ChatRoom.OwnersBean conversationMembersBean : owners) {
                if (conversationMembersBean.isCurrent() &&
                        Objects.equals(imUserName, conversationMembersBean.getIm_user_name())) {
                    return true;
                }
            }
        }
        List<ChatRoom.MembersBean> membersBeans = chatRoom.getMembers();
        if (!ListUtils.isEmpty(membersBeans)) {
            for (ChatRoom.MembersBean conversationMembersBean : membersBeans) {
                if (conversationMembersBean.isCurrent() &&
                        Objects.equals(imUserName, conversationMembersBean.getIm_user_name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the loaded relation of the room found by imRoomId; it returns null when no row with
     * that id is stored.
     */
    public RoomMember getRoomMember(long roomId, String roomMemberImUserName) {
        ChatRoomEntity chatRoom = getChatRoomByRoomId(roomId);
        if (chatRoom != null) {
            List<RoomMember> roomMembers = chatRoom.getMembers();
            for (RoomMember roomMember : roomMembers) {
                if (roomMember.getImUserName().equals(roomMemberImUserName)) {
                    return roomMember;
                }
            }
        }
        return null;
    }

    /**
     * Filters the full, possibly cached, list by exact member type, and always returns a new list,
     * empty when nothing matches.
     */
    public List<RoomMember> getRoomMembers(long roomId, MemberType memberType){
        List<RoomMember> all = getRoomMembers(roomId);
        List<RoomMember> filterRet = new ArrayList<>();
        if(all != null && all.size() > 0){
            for(RoomMember roomMember  : all){
                if(Objects.equals(roomMember.getMemberType(),memberType)){
                    filterRet.add(roomMember);
                }
            }
        }
        return filterRet;
    }
}
