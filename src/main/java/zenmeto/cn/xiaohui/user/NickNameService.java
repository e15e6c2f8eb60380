/*
 * Creates, lists, deletes and selects the current user's nickname tags on the chat server. Each
 * public method reads the current user from UserService and sends one ChatServerRequest. It
 * reports the outcome through a listener interface or a BizFailListener. The personal nickname
 * list is cached as raw JSON under a per-user key, so getNickNameList can answer from the cache
 * when the app is offline. getCache parses that cached JSON back into beans with the same id/name
 * mapping as the online path.
 */
package zenmeto.cn.xiaohui.user;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.UpcomingService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.model.GroupNickNamePojo;

import org.json.JSONArray;
import org.json.JSONObject;

public class NickNameService {
    private static String TAG = "NickNameService";
    private static NickNameService instance;
    /**
     * Cache store holding the last server answer for the nickname list, one entry per IM user.
     */
    private KeyValueDao cacheDao = KeyValueDao.getDao("nickname");

    /**
     * Each call constructs a new service (with its own cacheDao lookup) and overwrites the static
     * field, rather than reusing a stored instance.
     */
    public static final NickNameService getInstance() {
        return instance = new NickNameService();
    }

    /**
     * Keys the cache by IM user, so switching accounts never reads another user's list; e.g. IM
     * user "u1" maps to "nickname_u1".
     */
    private String cacheKey(User user) {
        return "nickname_" + user.getImUser();
    }

    public void createNickname(String name, AddNickNameListener listener, BizFailListener failListener) {
        UserService service = UserService.getInstance();
        User current = service.getCurrentUser();
        // A blank or null name sends nothing and calls neither listener, so callers waiting on a
        // callback get none.
        if (StringUtils.isNotBlank(name)) {
            name = name.trim();
            // The trimmed name is copied into an effectively final local so the success lambda can
            // capture it.
            final String finalName = name;
            ChatServerRequest.build().url("/business/user/tag/add").param("token", current.getToken()).param("type", 2).param("name", name)
                    .param("todo_chatserver_id", current.getChatServerId()).param("user_name", service.getCurrentImUserName())
                    .param("chatserver_id", current.getChatServerId())
                    .param("domain", current.getCompanyName())
                    .param("nick_name", current.getTrueName())
                    .param("mobile", current.getMobile())
                    .success(response -> handleAddNickNameResponse(finalName, listener, response))
                    .fail(response -> handleAddNickNameFailure(failListener, response))
                    .post();
        }
    }

    /**
     * Builds the new bean from the locally trimmed name plus the id returned by the server; the
     * name is not read back from the response.
     */
    private static void handleAddNickNameResponse(String name, AddNickNameListener listener, JsonRestResponse response) {
        int id = response.optInt("id");
        NickNameBean bean = new NickNameBean();
        bean.setNickName(name);
        bean.setId(id);
        listener.callback(bean);
    }

    private static void handleAddNickNameFailure(BizFailListener listener, JsonRestResponse response) {
        listener.callback(response.code(), response.message());
    }

    public void getNickNameList(ListNickNameListener listener, BizFailListener failListener) {
        // When offline, the cached list is returned synchronously on the caller's thread, and
        // failListener is never invoked.
        if(!XiaohuiApp.getApp().isConnected()){
            listener.callback(getCache());
            return;
        }
        UserService service = UserService.getInstance();
        User current = service.getCurrentUser();
        // successOnMainThread(false) and failOnMainThread(false) deliver both callbacks off the
        // main thread, so listeners that touch views must post back themselves.
        ChatServerRequest.build().url("/business/user/tag/list").param("token", current.getToken()).param("type", 2)
                .param("todo_chatserver_id", current.getChatServerId())
                .param("user_name", service.getCurrentImUserName())
                .successOnMainThread(false).failOnMainThread(false)
                .success(response -> handleNickNameList(current, listener, response))
                .fail(response -> handleNickNameListFailure(failListener, response))
                .get();
    }

    private void handleNickNameList(User current, ListNickNameListener listener, JsonRestResponse response) {
        JSONArray jsonArray = response.optJSONArray("data");
        LogUtils.v(TAG, "nicknames:" + jsonArray);
        ArrayList<NickNameBean> nickNames = new ArrayList<>();
        if (jsonArray != null) {
            // The raw array is stored before parsing, so the cache always mirrors the last
            // successful server answer.
            cacheDao.save(cacheKey(current), jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                NickNameBean bean = new NickNameBean();
                JSONObject object = jsonArray.optJSONObject(i);
                bean.setId(object.optInt("id"));
                bean.setNickName(object.optString("name"));
                nickNames.add(bean);
            }
        } else {
            // A response without a data array clears the cache, and the listener still receives an
            // empty list.
            cacheDao.remove(cacheKey(current));
        }
        listener.callback(nickNames);
    }

    private static void handleNickNameListFailure(BizFailListener listener, JsonRestResponse response) {
        listener.callback(response.code(), response.message());
    }

    public ArrayList<NickNameBean> getCache() {
        User current = UserService.getInstance().getCurrentUser();
        String cachedJson = cacheDao.get(cacheKey(current));
        // Parsing here must keep the same "id" and "name" keys as handleNickNameList, because the
        // cache stores the server JSON unchanged.
        JSONArray jsonArray = JSONConstructor.arrayBuilder(cachedJson).build();
        ArrayList<NickNameBean> nickNames = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            NickNameBean bean = new NickNameBean();
            JSONObject object = jsonArray.optJSONObject(i);
            bean.setId(object.optInt("id"));
            bean.setNickName(object.optString("name"));
            nickNames.add(bean);
        }
        return nickNames;
    }


    /**
     * Deletion is delegated to UpcomingService.deleteTab with the tag id as a string. The cache is
     * not touched; it updates on the next getNickNameList.
     */
    public void deleteNickName(String tagId, BizIgnoreResultListener successListener, BizFailListener bizFailListener) {
        UpcomingService.getInstance().deleteTab(tagId, successListener, bizFailListener);
    }

    public void getGroupNickNameList(ListGroupNickListener successListener, BizFailListener failListener) {
        UserService service = UserService.getInstance();
        User user = service.getCurrentUser();
        // Room id 0 is sent for the group nickname setting. Callbacks are delivered on the main
        // thread.
        ChatServerRequest.build().url("/business/user/chat/room/setting/getnickname").param("token", user.getToken())
                .param("im_room_id", 0).successOnMainThread(true).failOnMainThread(true)
                .success(response -> handleGroupNickNameList(successListener, response))
                .fail(response -> handleGroupNickNameListFailure(failListener, response))
                .get();
    }

    private static void handleGroupNickNameList(ListGroupNickListener successListener, JsonRestResponse response) {
        JSONArray jsonArray = response.optJSONArray("data");
        LogUtils.v(TAG, "nicknames:" + jsonArray);
        ArrayList<GroupNickNamePojo> objects = new ArrayList<>();
        // A missing data array still calls successListener, with an empty list.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                GroupNickNamePojo bean = new GroupNickNamePojo();
                JSONObject object = jsonArray.optJSONObject(i);
                bean.setTagId(object.optInt("tag_id"));
                bean.setTagName(object.optString("tag_name"));
                // The current flag marks the group nickname entry the server reports as currently
                // selected.
                bean.setCurrent(object.optBoolean("current"));
                objects.add(bean);
            }
        }
        successListener.callbackGroupNicK(objects);
    }

    private static void handleGroupNickNameListFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    public interface AddNickNameListener{
        /**
         * 回调函数
         * @param nickNameBean
         */
        void callback(NickNameBean nickNameBean);
    }

    public interface ListGroupNickListener{

        void callbackGroupNicK(ArrayList<GroupNickNamePojo> nickNameBeans);
    }

    public void setGroupNickname(long tagId,BizIgnoreResultListener listener,BizFailListener failListener){
        UserService service = UserService.getInstance();
        User user = service.getCurrentUser();
        ChatServerRequest.build().url("/business/user/chat/room/setting/setnickname").param("token", user.getToken())
                .param("im_room_id", 0).param("tag_id",tagId)
                .success(response -> handleSetGroupNicknameSuccess(listener,response))
                .fail(response -> handleSetGroupNicknameFailure(failListener,response))
                .post();
    }

    private static void handleSetGroupNicknameSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        // The success listener is optional here; the toast is shown either way. failListener is
        // called without a null check.
        if (listener != null){
            listener.callback();
        }
        ToastUtil.getInstance().showToast("设置成功");
    }

    private static void handleSetGroupNicknameFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(),response.message());
    }

    public interface ListNickNameListener{
        /**
         * 回调函数
         * @param list
         */
        void callback(ArrayList<NickNameBean> list);
    }

}
