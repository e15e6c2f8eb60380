/*
 * Handles a scanned group QR code. `handleResult` reads the room id, server id, expiry time, group
 * name and filing flag from the scan map. It rejects codes whose expiry has passed, then fetches
 * the room list twice in a row from the network. The second result decides the outcome: an empty
 * result sends the user to the join-request screen, and a non-empty one either toasts that they
 * are already in the current conversation or opens the group chat. `checkState` is shared state:
 * `handleResult` overwrites it and the join route reads it later.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class GroupCodeScaneHandler extends AbstractScanResultHandler{

    public static final String IN_CURRENT_CONVERSATION_KEY = "isInCurrentConversation";
    /**
     * Keeps its previous value (initially true) when a scan has no `rs` entry, so one handler
     * instance can carry a flag over from an earlier scan.
     */
    private boolean checkState = true; //群消息是否已备案

    public GroupCodeScaneHandler(Activity context) {
        super(context);
    }

    /**
     * Linear search by `im_room_name`; returns null when no room matches or the collection is
     * empty.
     */
    private ChatRoom findRoomByName(String roomName, Collection<ChatRoom> rooms) {
        for(ChatRoom room : rooms) {
            if (roomName.equals(room.getIm_room_name())) {
                return room;
            }
        }
        return null;
    }

    /**
     * `rooms` is the fetched list for `roomName`, and null or empty means the user is not a
     * member. Only the two navigation paths call `finishListener.callback()`; the "already joined"
     * toast path leaves the scan flow unfinished.
     */
    private void handleFetchedRoomForJoin(String roomName, String mucName, String chatServerId, FinishListener finishListener, Map<String, String> map, HashMap<String, ChatRoom> rooms) {
        if (rooms == null || rooms.size() ==0) { //未加入, 跳转邀请页面
            ARouter.getInstance().build("/im/groupchat/ApplyJoinGroupActivity")
                    .withString("imRoomName", roomName)
                    .withString("groupName", StringUtils.decodeURLToUTF8(mucName))
                    .withString("chatSeverId", chatServerId)
                    .withBoolean("checkState", checkState)
                    .navigation();
            finishListener.callback();
        } else {
            String inCurrentConversation = map.get(IN_CURRENT_CONVERSATION_KEY);
            // `parseBoolean` treats a missing key as false, so without `isInCurrentConversation`
            // the user is taken into the room.
            if (Boolean.parseBoolean(inCurrentConversation)) {
                displayToast("您已加入该群");
            } else {
                ChatRoom target = findRoomByName(roomName, rooms.values());
                enterChatRoom(target,finishListener);
            }
        }
    }

    private void showRoomError(int code, String msg) {
        displayToast(msg);
    }

    /**
     * Fetches the room list for `roomName` again and passes that fresh result, not the `rooms`
     * argument, to `handleFetchedRoomForJoin`.
     */
    private void joinRoomFromNet(String roomName, String mucName, String chatServerId, FinishListener finishListener,
                                 Map<String, String> map, HashMap<String, ChatRoom> rooms) {
        GroupChatService.getInstance().getChatRoomFromNet(roomName, (rooms1) -> {
            handleFetchedRoomForJoin(roomName, mucName, chatServerId, finishListener, map, rooms1);
            
        }, false, this::showRoomError);
    }

    private void showNetRoomError(int code, String msg) {
        displayToast(msg);
    }

    private void enterChatRoom(ChatRoom chatRoom, FinishListener finishListener){
        // Conversation target is built as `roomName@mucName`; for example room `g1` on `conf`
        // becomes `g1@conf`.
        String conversationTarget=chatRoom.getIm_room_name()+"@"+chatRoom.getMuc_name();
        ChatGroupActivity.goActivity(activity,conversationTarget,
                chatRoom.getNatural_name(), chatRoom.getSubject_id(), UserService.getInstance().getCurrentUser().getChatServerId(),null,null);
        finishListener.callback();
    }

    @Override
    public void handleResult(Map<String, String>  map, ResumeListener resumeListener, FinishListener finishListener) {
        // Keys come from the QR payload: `r` room id, `csId` chat server id, `t` expiry time, `rn`
        // URL-encoded group name, `rs` filing flag.
        String roomName=map.get("r");// 群聊唯一id
        String chatServerId = map.get("csId");
        String time=map.get("t");
        String mucName = map.get("rn");
        String state = map.get("rs"); //是否已备案
        if (StringUtils.isNotBlank(state)) {
            checkState = Boolean.parseBoolean(state);
        }
        // `t` is compared with `currentTimeMillis`, so it must be epoch milliseconds. With `t` =
        // 1000 the code is long expired and only the toast shows. A missing `t` also counts as
        // expired, and a non-numeric `t` makes `parseLong` throw.
        if(time != null && Long.parseLong(time) > System.currentTimeMillis()){
            GroupChatService.getInstance().getChatRoomFromNet(roomName, (rooms) -> {
                joinRoomFromNet(roomName, mucName, chatServerId, finishListener, map, rooms);
                    },false, this::showNetRoomError);
        } else {
            displayToast(R.string.groupcode_outtime);
        }
    }

    /**
     * Ignores the raw bytes and uses only the parsed map.
     */
    @Override
    public void handleResult(Map<String, String> map, String rawByte, ResumeListener resumeListener, FinishListener finishListener) {
        handleResult(map,resumeListener,finishListener);
    }

}
