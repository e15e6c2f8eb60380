/*
 * Fetches the friend requests the current user has recently received from the chat server with a
 * GET, turns the response's "data" array into NewFriend objects and hands them to a listener.
 * getUnHandledNewFriends runs the same fetch and keeps only requests with STATUS_CODE_THREE.
 * updateRecentFriendCache runs it with handlers that only log. A response with a nonzero code is
 * logged and reaches neither callback, and request-level failures go to the error listener. A
 * single instance is shared through getInstance.
 */
package zenmeto.cn.xiaohui.im.contacts.newfriend;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendService {
    private static volatile NewFriendService instance;
    private static UserService userService = UserService.getInstance();
    private String TAG = NewFriendService.class.getName();

    private List<NewFriend> cachedFriends;

    public static NewFriendService getInstance() {
        if (instance == null) {
            synchronized (NewFriendService.class) {
                if (instance == null) {
                    instance = new NewFriendService();
                }
            }
        }
        return instance;
    }

    /**
     * 请求到的jsonarray转化
     */
    private List<NewFriend> parseFriends(JSONArray array) {
        // Missing fields fall back to an empty string, 0 or false, so a sparse item still produces
        // a NewFriend. If an element is not a JSON object, the loop stops there. For example, if
        // indices 0, 1 and 2 are read and index 1 fails, only the friend from index 0 is returned.
        List<NewFriend> friends = new ArrayList<>();
        if (array != null && array.length() > 0) {
            try {
                for (int j = 0; j < array.length(); j++) {
                    NewFriend friend = new NewFriend();
                    JSONObject itemObj = array.getJSONObject(j);
                    friend.setId(itemObj.optString("id", ""));
                    friend.setName(itemObj.optString("name", ""));
                    friend.setNickName(itemObj.optString("nick_name"));
                    friend.setAvatar(itemObj.optString("avatar", ""));
                    friend.setJgImUname(itemObj.optString("jg_im_uname", ""));
                    friend.setStatus(itemObj.optLong("status", 0));
                    friend.setApp_new(itemObj.optBoolean("app_new", false));
                    friend.setApp_version(itemObj.optString("app_version", ""));
                    friend.setHost(itemObj.optBoolean("host", false));
                    friends.add(friend);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return friends;
    }

    public interface NewFriendListListener {
        void callback(List<NewFriend> friends);
    }

    private void handleRecentFriendsResponse(NewFriendListListener successCallback, JsonRestResponse jsonRestResponse) {
        if (jsonRestResponse.code() == 0) {
            // A missing or empty "data" array produces an immutable empty list, so the success
            // callback always gets a non-null list.
            JSONArray array = jsonRestResponse.optJSONArray("data");
            if (array != null && array.length() > 0) {
                successCallback.callback(parseFriends(array));
            } else {
                successCallback.callback(Collections.emptyList());
            }
        } else {
            Log.e(TAG, jsonRestResponse.toString());
        }

    }

    private static void handleFailure(BizFailListener bizFailListener, JsonRestResponse jsonRestResponse) {
        bizFailListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * friend_id and expire are added only when non-null. getUnHandledNewFriends and
     * updateRecentFriendCache pass null for both.
     */
    public void getRecentBeInvitedFriends(Long userId, Long expire, NewFriendListListener successCallback, BizFailListener errorCallback) {
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
                .url("/business/user/friend/getlatest")
                .param("token", userService.getCurrentUserToken());
        if (userId != null) {
            wrapper.param("friend_id", userId);
        }
        if (expire != null) {
            wrapper.param("expire", expire);
        }
        wrapper.success(jsonRestResponse -> handleRecentFriendsResponse(successCallback, jsonRestResponse))
                .fail(jsonRestResponse -> handleFailure(errorCallback, jsonRestResponse))
                .get();

    }

    private static void filterUnHandled(NewFriendListListener successCallback, List<NewFriend> friends) {
        List<NewFriend> unhandledFriends = new ArrayList<>();
        for (NewFriend friend : friends) {
            Long status = friend.getStatus();
            // Entries with a null status are dropped. equals compares the Long values, not object
            // identity.
            if (status != null && status.equals(NewFriend.STATUS_CODE_THREE)) {
                unhandledFriends.add(friend);
            }
        }
        successCallback.callback(unhandledFriends);
    }

    public void getUnHandledNewFriends(NewFriendListListener successCallback, BizFailListener errorCallback) {
        getRecentBeInvitedFriends(null, null, friends -> filterUnHandled(successCallback, friends), errorCallback);
    }

    public List<NewFriend> getCachedList() {
        return Collections.emptyList();
    }

    private void onCacheUpdated(List<NewFriend> newFriends) {
        LogUtils.v(TAG, "update recent cache successful");
    }

    private void logFailure(int code, String msg) {
        Log.e(TAG, "code:" + code + " msg:" + msg);
    }

    public void updateRecentFriendCache() {
        // A success is only logged and the fetched list is not stored. A failure logs its code and
        // message.
        getRecentBeInvitedFriends(null, null, this::onCacheUpdated, this::logFailure);
    }

}
