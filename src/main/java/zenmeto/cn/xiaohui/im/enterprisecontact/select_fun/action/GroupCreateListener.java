/*
 * A callback that stores every argument of one group-creation request. When GroupChatService
 * delivers its chat-room map, it hands all of them, with that map added last, to
 * CreateGroupAction.handleChatRoomCreated. All fields are final and set in the constructor, so
 * every callback on one instance replays the same request data.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;

public final class GroupCreateListener implements GroupChatService.ChatRoomsMapListener {
    public final CreateGroupAction action;
    /**
     * Raw List types: the element types of both selection lists are not checked here and are left
     * to handleChatRoomCreated.
     */
    public final List acceptSelectList;
    public final List acceptSelectTreeList;
    public final boolean flag;
    public final String groupName;
    public final long groupTopic;
    public final String imUserNameAtDomain;
    public final AppCompatActivity activity;

    public GroupCreateListener(CreateGroupAction action, List acceptSelectList, List acceptSelectTreeList, boolean flag, String groupName, long groupTopic, String imUserNameAtDomain, AppCompatActivity activity) {
        this.action = action;
        this.acceptSelectList = acceptSelectList;
        this.acceptSelectTreeList = acceptSelectTreeList;
        this.flag = flag;
        this.groupName = groupName;
        this.groupTopic = groupTopic;
        this.imUserNameAtDomain = imUserNameAtDomain;
        this.activity = activity;
    }

    @Override // zenmeto.cn.xiaohui.im.groupchat.GroupChatService.ChatRoomsMapListener
    public final void callback(HashMap map) {
        // The argument order must match the parameter order of handleChatRoomCreated exactly.
        // Several arguments share a type (two Lists, two Strings), so swapping them would still
        // compile.
        CreateGroupAction.handleChatRoomCreated(this.action, this.acceptSelectList, this.acceptSelectTreeList, this.flag, this.groupName, this.groupTopic, this.imUserNameAtDomain, this.activity, map);
    }
}
