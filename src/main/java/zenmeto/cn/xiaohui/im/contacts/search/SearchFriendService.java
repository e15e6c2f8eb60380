/*
 * Sends friend-search and friend-invite requests to the chat server, each carrying the current
 * user's token from UserService. Search replies are turned into UserInfo lists and handed to a
 * ListListener. Invite replies go to optional success and failure listeners. getInstance lazily
 * creates one shared instance with double-checked locking, though the public constructor still
 * allows separate instances. Callers of the search must be ready for a null list, and possibly for
 * no callback at all.
 */
package zenmeto.cn.xiaohui.im.contacts.search;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友搜索
 */
public class SearchFriendService {
    /**
     * Log tag for the JSON and server-error messages below.
     */
    private final static String TAG = SearchFriendService.class.getName();
    /**
     * volatile makes the double-checked locking in getInstance safe: another thread never sees a
     * reference to an instance that is only partly built.
     */
    private static volatile SearchFriendService instance;
    /**
     * Read on every request to fetch the current token, so a token change after construction is
     * still picked up.
     */
    private UserService userService;
    public SearchFriendService(){
        userService=UserService.getInstance();
    }
    /**
     * Builds one UserInfo per array element from name, avatar, status, nick_name and jg_im_uname.
     * Missing keys give "" from optString and 0 from optInt. A null array gives an empty list. If
     * an element is not an object, the JSONException ends the loop and the users parsed so far are
     * returned; for example, a bad third element returns two users.
     */
    private List<UserInfo> parseUsers(JSONArray userArray){
        List<UserInfo> userInfoList=new ArrayList<>();
        if(userArray!=null) {
            try {

                for (int index = 0; index < userArray.length(); index++) {
                    UserInfo userInfo = new UserInfo();
                    JSONObject userObject = userArray.getJSONObject(index);
                    userInfo.setName(userObject.optString("name"));
                    userInfo.setAvatar(userObject.optString("avatar"));
                    userInfo.setStatus(userObject.optInt("status"));
                    userInfo.setNickName(userObject.optString("nick_name"));
                    userInfo.setJgImUname(userObject.optString("jg_im_uname"));
                    userInfoList.add(userInfo);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return userInfoList;
    }
    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from building two instances.
     */
    public static SearchFriendService getInstance(){
        if(instance==null){
            synchronized (SearchFriendService.class){
                if(instance==null){
                    instance=new SearchFriendService();
                }
            }
        }
        return instance;
    }

    /**
     * A null response triggers no callback at all. Code 0 with a "data" array gives a possibly
     * empty list. Code 0 without that array, or any non-zero code, calls back with null.
     */
    private void handleSearchResponse(ListListener contactsListener,JsonRestResponse response){
        if(response!=null){
            if(response.code()==0){
                JSONArray userArray = response.optJSONArray("data");
                if(userArray!=null) {
                    List<UserInfo> userInfoList= parseUsers(userArray);
                    contactsListener.callback(userInfoList);
                }else {
                    contactsListener.callback(null);
                }
            }else {
                Log.e(TAG,response.toString());
                contactsListener.callback(null);
            }
        }
    }

    /**
     * Fires the success listener only when one was supplied. The listener receives no data from
     * the response.
     */
    private static void notifySuccessIfPresent(BizIgnoreResultListener successListener,JsonRestResponse response){
        if(successListener!=null) {
            successListener.callback();
        }
    }

    /**
     * Passes the server's code and message to the failure listener, if one was given.
     */
    private static void notifyFailureIfPresent(BizFailListener failListener,JsonRestResponse response){
        if(failListener!=null) {
            failListener.callback(response.code(),response.message());
        }
    }

    /**
     * There is no null check here, so getSearchList needs a non-null failListener.
     */
    private static void notifyFailure(BizFailListener failListener,JsonRestResponse response){
        failListener.callback(response.code(),response.message());
    }
    /**
     * Convenience overload that sends an empty remark name.
     */
    public void addFriend( String name, String myIntroduction,BizIgnoreResultListener successListener,BizFailListener failListener){
        addFriend( name,  myIntroduction,"",  successListener,  failListener);

    }


    /**
     * Posts to the search endpoint. Successes go through handleSearchResponse and failures go
     * straight to notifyFailure.
     */
    public void getSearchList(String account,ListListener contactListener,BizFailListener failListener) {
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/friend/search")
                .param("token", userService.getCurrentUserToken());
        // A null or empty account is left out, so the request carries only the token.
        if (!TextUtils.isEmpty(account)) {
            requestWrapper.param("account", account);
        }
            requestWrapper.success(response -> {
                handleSearchResponse(contactListener, response);
            }).fail(response -> {
                notifyFailure(failListener, response);
            })
                    .post();
    }

    /**
     * 添加好友
     * @param name
     * @param myIntroduction
     * @param remark
     * @param successListener
     * @param failListener
     */
    public void addFriend( String name, String myIntroduction,String remark,BizIgnoreResultListener successListener,BizFailListener failListener){
        // The parameter names shift here: myIntroduction is sent as "remark", and remark is sent
        // as "remarkName".
        ChatServerRequest.build()
                .url("/business/user/friend/invite")
                .param("token", userService.getCurrentUserToken())
                .param("name", name)
                .param("remark", myIntroduction)
                .param("remarkName", remark)
                .success(response -> {
                    notifySuccessIfPresent(successListener,response);
                }).fail(response -> {
            notifyFailureIfPresent(failListener,response);
        }).post();
    }

    /**
     * Receives the parsed users, or null when the server reports an error or returns no data
     * array.
     */
    public interface ListListener {
        void callback(List<UserInfo> userInfoList);
    }
}
