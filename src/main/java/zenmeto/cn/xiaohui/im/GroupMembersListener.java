/*
 * Turns a list of group members into a JSON array and hands it to a JavaScript callback through
 * ComplexChatLetJsObject. Each member becomes an object with the keys im_uname, avatar_url and
 * nick_name. The array is sent with code 0 and the message "success".
 */
package zenmeto.cn.xiaohui.im;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.model.GroupMemberCell;
import zenmeto.cn.xiaohui.utils.JSONConstructor;

import org.json.JSONArray;

public class GroupMembersListener implements Serializable {
    private final ComplexChatLetJsObject chatletJsObject;
    private final String jsCallback;

    public GroupMembersListener(ComplexChatLetJsObject chatletJsObject, String callback) {
        this.chatletJsObject = chatletJsObject;
        this.jsCallback = callback;
    }

    public void callback(List<GroupMemberCell> memberCells) {
        JSONArray datas = new JSONArray();
        for (GroupMemberCell memberCell : memberCells) {
            datas.put(JSONConstructor.builder()
                    .put("im_uname", memberCell.getImName())
                    .put("avatar_url", memberCell.getAvater())
                    .put("nick_name", memberCell.getNickName())
                    .build());
        }

        // With no chatlet object the array is built and then discarded. An empty member list still
        // sends an empty array.
        if (this.chatletJsObject != null) this.chatletJsObject.callback(this.jsCallback, 0, "success", datas);
    }
}
