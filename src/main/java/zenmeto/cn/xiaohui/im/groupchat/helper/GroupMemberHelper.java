/*
 * Builds a group chat's people lists from a ChatRoom: owners and members split by online status,
 * admins, display items and IM names. setChatRoom clears and rebuilds every list on each call, so
 * the getters hand out the same list objects, whose contents change with the next call.
 * hasGroupControl checks the admin list, and iAmManager checks the first owner.
 */
package zenmeto.cn.xiaohui.im.groupchat.helper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;

/**
 * 群成员管理，群主和群管理员信息以及在线群成员信息和离线群成员信息
 */
public class GroupMemberHelper {
    /**
     * true only when the room's type is 1.
     */
    private boolean servantGroup = false;
    /**
     * First entry of the owners list; null when that list is null or empty.
     */
    private ChatRoom.OwnersBean owner = null;
    //在线成员
    private final List<Object> onlineMembers = new ArrayList<>();
    //离线成员
    private final List<Object> offlineMembers = new ArrayList<>();
    private final List<ChatRoom.MembersBean> adminMembers = new ArrayList<>();//管理员
    /**
     * One item per owner, then one per member, then the robot item last. It always has the same
     * order and length as checkedImNames.
     */
    private final List<ComMemberListItem> memberListItems = new ArrayList<>();
    private final List<String> checkedImNames = new ArrayList<>();

    public List<String> getCheckedImNames() {
        return checkedImNames;
    }

    public List<ComMemberListItem> getComMemberListItems() {
        return memberListItems;
    }

    public List<Object> getOfflineMemberList() {
        return offlineMembers;
    }

    public List<Object> getOnlineMemberList() {
        return onlineMembers;
    }

    /**
     * 判断是管理员
     */
    public boolean hasGroupControl(String curUserName) {
        // Only members flagged isAdmin are in adminMembers, and owners are never added to it, so
        // an owner's name returns false here.
        for (ChatRoom.MembersBean admin : adminMembers) {
            if (Objects.equals(admin.getIm_user_name(), curUserName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是群主
     */
    public boolean iAmManager(String curUserName) {
        // Only the first owner is compared; any later owners return false.
        return owner != null && Objects.equals(owner.getIm_user_name(), curUserName);
    }

    public boolean isServantGroup() {
        return servantGroup;
    }

    /**
     * 根据聊天室信息配置
     * 依次加入群主、群成员，最后加入当前用户的机器人
     */

    public void setChatRoom(@NonNull ChatRoom chatRoom) {
        // Clearing first makes a repeated call replace the previous room's data instead of adding
        // to it.
        onlineMembers.clear();
        offlineMembers.clear();
        adminMembers.clear();
        memberListItems.clear();
        checkedImNames.clear();
        this.owner = null;
        this.servantGroup = chatRoom.getRoomType() == 1;
        List<ChatRoom.OwnersBean> ownersBeans = chatRoom.getOwners();
        // A null or empty owners list is skipped, leaving owner null.
        if (ownersBeans != null && ownersBeans.size() > 0) {
            this.owner = ownersBeans.get(0);
            for (ChatRoom.OwnersBean bean : chatRoom.getOwners()) {
                if (bean.isOnline()) {
                    onlineMembers.add(bean);
                } else {
                    offlineMembers.add(bean);
                }
                ComMemberListItem model = new ComMemberListItem();
                String trueName = bean.getTrueName();
                model.setHead(bean.getAvatar());
                model.setImNameStr(bean.getIm_user_name());
                model.setNickName(trueName);
                // The first letter comes from the true name through OcPinYinUtil.
                model.setFirstLetter(OcPinYinUtil.getOnePinyinFirstCase(trueName));
                checkedImNames.add(model.getImNameStr());
                memberListItems.add(model);
            }
        }
        for (ChatRoom.MembersBean bean : chatRoom.getMembers()) {
            ComMemberListItem model = new ComMemberListItem();
            String trueName = bean.getTrueName();
            model.setHead(bean.getAvatar());
            model.setImNameStr(bean.getIm_user_name());
            model.setNickName(trueName);
            model.setFirstLetter(OcPinYinUtil.getOnePinyinFirstCase(trueName));
            checkedImNames.add(model.getImNameStr());
            memberListItems.add(model);
            // Admins are also added to the online or offline list below, so they appear in both.
            if (bean.isAdmin()) {
                adminMembers.add(bean);
            }
            if (bean.isOnline()) {
                onlineMembers.add(bean);
            } else {
                offlineMembers.add(bean);
            }
        }
        // The robot item has only its IM name set, taken from the current user; head, nickname and
        // first letter stay unset.
        ComMemberListItem robotItem = new ComMemberListItem();
        robotItem.setImNameStr(UserService.getInstance().getCurrentUser().getImRobotName());
        memberListItems.add(robotItem);
        checkedImNames.add(robotItem.getImNameStr());
    }
}
