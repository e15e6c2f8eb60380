/*
 * Wraps three chat-server calls about requests to join a group: sending one, listing a room's
 * pending requests, and approving or rejecting one. Each method builds a POST carrying the current
 * user's token, adds its own parameters, and routes the response to small static helpers. These
 * call the caller's listener with nothing, with a parsed list, or with the response code and
 * message. The list call turns the "data" JSON array into InGroupApplyBean objects. The class is a
 * lazily created singleton whose only state is that instance.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMGroupsAdapterRy {


    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile IMGroupsAdapterRy instance;

    /**
     * A null or empty array returns the shared immutable empty list, so callers must not add to
     * it. Missing keys become "" for strings and 0 for apply_time, following org.json's opt
     * methods. The server's "apply_id" becomes the bean's id.
     */
    private List<InGroupApplyBean> parseApplyList(JSONArray array) {
        if (array == null || array.length() == 0) {
            return Collections.emptyList();
        }
        List<InGroupApplyBean> applyList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            InGroupApplyBean bean = new InGroupApplyBean();
            JSONObject applyObj = array.optJSONObject(i);
            bean.setName(applyObj.optString("name"));
            bean.setApplyReason(applyObj.optString("apply_reason"));
            bean.setImUserName(applyObj.optString("im_user_name"));
            bean.setApplyTime(applyObj.optLong("apply_time"));
            bean.setAvatar(applyObj.optString("avatar"));
            bean.setId(applyObj.optString("apply_id"));
            applyList.add(bean);
        }
        return applyList;
    }

    /**
     * The lock is taken only while no instance exists yet; the second null check stops two threads
     * from both creating one.
     */
    public static IMGroupsAdapterRy getInstance() {
        if (instance == null) {
            synchronized (IMGroupsAdapterRy.class) {
                if (instance == null) {
                    instance = new IMGroupsAdapterRy();
                }
            }
        }
        return instance;
    }


    /**
     * Receives the parsed list on success. The list may be empty but is never null, because
     * parseApplyList always returns a list.
     */
    public interface GetInGroupApplyListListener {
        void callback(List<InGroupApplyBean> applyList);
    }


    /**
     * The response body is ignored; success only signals the caller.
     */
    private static void onDealApplySuccess(BizIgnoreResultListener successListener,
                                           JsonRestResponse response) {
        successListener.callback();
    }

    /**
     * Passes the response code and message to the caller unchanged.
     */
    private static void onDealApplyFailure(BizFailListener failListener,
                                           JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }


    /**
     * 处理进群申请
     *
     * @param applyid:         申请ID
     * @param reason:          处理理由
     * @param action           处理动作
     * @param successListener：成功回调
     * @param failListener：   失败回调
     */
    public void dealInGroupApply(String applyid, String reason, int action,
                                 BizIgnoreResultListener successListener, BizFailListener failListener) {
        // "deal_action" carries the caller's action code; the apply list screen uses 1 for agree.
        JsonRestRequest.RequestWrapper builder = ChatServerRequest.build();
        builder.url("/business/user/chat/room/dealApply")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("apply_id", applyid)
                .param("deal_action", action);
        // "deal_reason" is sent only when the reason has non-blank text, so an empty reason leaves
        // it out.
        if (StringUtils.isNotBlank(reason)) {
            builder.param("deal_reason", reason);
        }
        builder.success(response ->
                onDealApplySuccess(successListener, response) )
                .fail(response ->
                        onDealApplyFailure(failListener, response) )
                .post();
    }

    private void onApplyListSuccess(GetInGroupApplyListListener successListener,
                                    JsonRestResponse response) {
        // A response without a "data" array gives an empty list.
        JSONArray array = response.optJSONArray("data");
        successListener.callback(parseApplyList(array));
    }

    private static void onApplyListFailure(BizFailListener failListener,
                                           JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * 进群申请列表
     *
     * @param successListener：成功回调
     * @param failListener：   失败回调
     */
    public void getGroupApplyList(String imRoomName,
                                  GetInGroupApplyListListener successListener, BizFailListener failListener) {
        JsonRestRequest.RequestWrapper builder = ChatServerRequest.build();
        // The room is identified by its IM room name.
        builder.url("/business/user/chat/room/applyList")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("im_room_name", imRoomName);
        builder.success(response -> this.onApplyListSuccess(successListener, response))
                .fail(response -> onApplyListFailure(failListener, response))
                .post();
    }


    private static void onInGroupApplySuccess(BizIgnoreResultListener successListener,
                                              JsonRestResponse response) {
        successListener.callback();
    }

    private static void onInGroupApplyFailure(BizFailListener failListener,
                                              JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * 用户申请进群
     *
     * @param imRoomName
     * @param successListener
     * @param failListener
     */
    public void inGroupApply(String imRoomName, String chatServerId, String reason,
                             BizIgnoreResultListener successListener, BizFailListener failListener) {
        JsonRestRequest.RequestWrapper builder = ChatServerRequest.build();
        builder.url("/business/user/chat/room/apply")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("im_room_name", imRoomName)
                .param("chatserver_id", chatServerId);
        // "apply_reason" is optional under the same non-blank rule.
        if (StringUtils.isNotBlank(reason)) {
            builder.param("apply_reason", reason);
        }
        // Of the three requests, only this one asks for the success callback on the main thread;
        // the others take the request's default thread.
        builder.successOnMainThread(true)
                .success(response -> onInGroupApplySuccess(successListener, response))
                .fail(response -> onInGroupApplyFailure(failListener, response))
                .post();
    }

}
