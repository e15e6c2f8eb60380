/*
 * Wraps the chat server's desktop-group REST calls behind one shared instance. Each public call
 * sends the current user's token and hands back either parsed groups or desktops, or a failure
 * code and message from the response. The list calls save the raw group array under CACHE_KEY in a
 * KeyValueDao store, and that copy is returned instead of a request while the app reports no
 * connection. The operations that add, share-add, edit or delete groups clear that store once the
 * server reports success, so the next online list fetches fresh data. Only sortDesktopGroups
 * explicitly asks for its callbacks on the main thread.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DesktopGroupService {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile DesktopGroupService instance;

    /**
     * Key under which the raw JSON array from the last successful list response is kept for
     * offline use.
     */
    private static final String CACHE_KEY = "OFFLINE_DESKTOP_GROUP_DATA_LIST";

    /**
     * Receives a parsed group list, which may come from the server or from the offline cache.
     */
    public interface ListListener{
        void callback(List<DesktopGroup> groups);
    }

    /**
     * Receives one group, built by parseGroup for getDesktopGroup or by parseShareGroup for
     * getShareDesktopGroup.
     */
    public interface GetListener{
        void callback(DesktopGroup desktopGroup);
    }

    private UserService userService;
    private KeyValueDao cacheDao;

    /**
     * Private, so callers go through getInstance; the cache lives in the KeyValueDao store named
     * "desktop".
     */
    private DesktopGroupService() {
        userService = UserService.getInstance();
        cacheDao = KeyValueDao.getDao("desktop");
    }

    public void list(ListListener successCallback, BizFailListener failCallback) {
        // A null editable flag means list leaves the editable parameter out of the request.
        list(null, successCallback, failCallback);
    }

    /**
     * Adds the group shared under uuid to the current user; onAddShareSuccess then clears the
     * cache so the new group appears on the next list.
     */
    public void addShareDesktopGroup(String uuid, BizIgnoreResultListener successCallback, BizFailListener failCallback) {

        ChatServerRequest.build().url("/business/user/desktop_group/share/addfrom")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("uuid", uuid)
                .success(result -> onAddShareSuccess(successCallback, result))
                .fail(result -> onAddShareFail(failCallback, result))
                .get();
    }

    /**
     * Fetches only a description of the shared group for uuid, read by parseShareGroup, and leaves
     * the cache untouched.
     */
    public void getShareDesktopGroup(String uuid, GetListener getListener, BizFailListener failListener) {

        ChatServerRequest.build().url("/business/user/desktop_group/share/showfrom")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("uuid", uuid)
                .success(result -> parseShareGroup(getListener, result))
                .fail(result -> onShareGroupFail(failListener, result)).get();
    }

    private static void onAddShareFail(BizFailListener listener, JsonRestResponse result) {
        listener.callback(result.code(), result.message());
    }

    /**
     * Reads its fields from the top level of the response, not from a "data" object as parseGroup
     * does; missing strings become "" and missing times 0. Each non-empty desktop name becomes a
     * Desktop holding only its name, so ["a", null, ""] yields one desktop named "a".
     */
    private static void parseShareGroup(GetListener listener, JsonRestResponse result) {
        DesktopGroup desktopGroup = new DesktopGroup();
        desktopGroup.setFromMobile(result.optString("mobile"));
        desktopGroup.setName(result.optString("desktop_group_name"));
        desktopGroup.setValidFrom(result.optLong("valid_from"));
        desktopGroup.setValidUntil(result.optLong("valid_until"));
        desktopGroup.setDeskGroupId(result.optString("desktop_group_id"));
        desktopGroup.setFromNickName(result.optString("nickname"));
        JSONArray desktopNameArray=result.optJSONArray("desktop_names");
        if(desktopNameArray!=null){
            List<Desktop> desktopList=new ArrayList<>();
            for(int i=0;i<desktopNameArray.length();i++) {
                // The null default plus TextUtils.isEmpty skips both absent entries and empty
                // names.
                String desktopName=desktopNameArray.optString(i,null);
                if(!TextUtils.isEmpty(desktopName)) {
                    Desktop desktop=new Desktop();
                    desktop.setName(desktopName);
                    desktopList.add(desktop);
                }
            }
            desktopGroup.setDesktops(desktopList);
        }else{
            // With no desktop_names array the group still gets a non-null, immutable empty list.
            desktopGroup.setDesktops(Collections.emptyList());
        }
        listener.callback(desktopGroup);
    }

    private static void onShareGroupFail(BizFailListener listener, JsonRestResponse result) {
        listener.callback(result.code(), result.message());
    }

    private void onAddShareSuccess(BizIgnoreResultListener successCallback, JsonRestResponse result) {
        // The success listener runs first and the cache is cleared after it returns.
        successCallback.callback();
        clearCache();
    }

    /**
     * With no connection the cached list, or an empty one, is passed to successCallback at once,
     * and failCallback is never called.
     */
    public void list(Boolean editable, ListListener successCallback, BizFailListener failCallback) {
        if(!XiaohuiApp.getApp().isConnected()){
            successCallback.callback(getCachedList());
            return;
        }
        String token=userService.getCurrentUserToken();
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build().url("/business/user/desktop_group/list")
                .param("token", token);
        // editable is a Boolean so null can mean omit the parameter; listWithoutShare passes true.
        if (editable != null) {
            wrapper.param("editable", editable);
        }
        wrapper.success(result -> onListResponse(successCallback, failCallback, result))
                .fail(result -> onListFail(failCallback, result))
                .get();
    }

    /**
     * Joins the ids with commas, so ["3", "7"] becomes "3,7", and POSTs them as a JSON body. A
     * null or empty list sends nothing and calls neither callback.
     */
    public void deleteDesktopGroup(List<String> deskGroupIds, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        if (deskGroupIds != null && !deskGroupIds.isEmpty()) {
            String ids = "";
            for (String id : deskGroupIds) {
                if (!TextUtils.isEmpty(ids)) {
                    ids += ",";
                }
                ids += id;
            }
            LogUtils.v("desktop", ids);
            String token = userService.getCurrentUserToken();
            ChatServerRequest.build().url("/business/user/desktop_group/batchDel")
                    .contentType(JsonRestRequest.jsonType)
                    .param("token", token)
                    .param("desktop_group_ids", ids)
                    .success(result -> onDeleteBatchSuccess(successCallback, result))
                    .fail(result -> onDeleteBatchFail(failCallback, result))
                    .post();
        }

    }

    /**
     * Never returns null: a missing key or a stored string that fails to parse both give an empty
     * immutable list.
     */
    public List<DesktopGroup> getCachedList(){
        if(cacheDao.has(CACHE_KEY)) {
            try {
                String valueString = cacheDao.get(CACHE_KEY);
                JSONArray desktopArray = new JSONArray(valueString);
                return getList(desktopArray);
            } catch (Exception e) {
                return Collections.emptyList();
            }
        }
        return Collections.emptyList();
    }

    /**
     * A non-empty cache is returned without contacting the server; an empty one falls through to
     * list, which itself serves the cache when offline.
     */
    public void listPreferCached(ListListener successCallback, BizFailListener failCallback) {
        List<DesktopGroup> cachedList = getCachedList();
        if(cachedList!=null && !cachedList.isEmpty()){
            successCallback.callback(cachedList);
        }else{
            list(successCallback, failCallback);
        }
    }

    public void listWithoutShare(ListListener successCallback, BizFailListener failCallback) {
        // Same as list but always sends editable=true.
        list(true, successCallback, failCallback);
    }

    /**
     * The raw "data" array is saved only after getList has parsed it, so a malformed response
     * leaves the previous cache in place. Parse failures reach the caller through failCallback.
     */
    private void onListResponse(ListListener successCallback, BizFailListener failCallback, JsonRestResponse result) {
        try {
            // getJSONArray throws when "data" is missing or not an array, which lands in the catch
            // below.
            JSONArray desktopArray = result.getJSONArray("data");
            List<DesktopGroup> list = getList(desktopArray);
            cacheDao.save(CACHE_KEY, desktopArray.toString()); //cache it
            successCallback.callback(list);
        } catch (Exception e) {
            Log.e("desktop", "error when getting desktop group list from server. ", e);
            // -104 is the fixed code this class reports for local parsing failures, as opposed to
            // codes taken from the server.
            failCallback.callback(-104, "系统错误");
        }
    }


    /**
     * Shared by the online and cached paths. src_id is read with getInt, so one entry lacking it
     * throws and rejects the whole array; other fields fall back to defaults, and a missing id
     * becomes "0".
     */
    public List<DesktopGroup> getList(JSONArray desktopArray) throws JSONException {
        List<DesktopGroup> list = new ArrayList<>(desktopArray.length());
        for (int i = 0; i < desktopArray.length(); i++) {
            JSONObject dataObject = desktopArray.getJSONObject(i);
            DesktopGroup desktopGroup = new DesktopGroup();
            desktopGroup.setId(dataObject.optLong("id") + "");
            desktopGroup.setName(dataObject.optString("name"));
            desktopGroup.setSrcId(dataObject.getInt("src_id"));
            desktopGroup.setShareStatus(dataObject.optInt("share_status", 0));
            desktopGroup.setValidFrom(dataObject.optLong("valid_from"));
            desktopGroup.setValidUntil(dataObject.optLong("valid_until"));
            desktopGroup.setDesktopSize(dataObject.optInt("total_desktop"));
            desktopGroup.setEditable(dataObject.optBoolean("editable"));
            // Sender details are optional; without a "from" object they stay unset on the group.
            JSONObject fromJsonObj = dataObject.optJSONObject("from");
            if (fromJsonObj != null) {
                desktopGroup.setFromMobile(fromJsonObj.optString("mobile"));
                desktopGroup.setFromNickName(fromJsonObj.optString("nickname"));
            }
            list.add(desktopGroup);
        }
        return list;
    }




    /**
     * This and the other fail handlers pass the server's code and message through unchanged.
     */
    private static void onListFail(BizFailListener listener, JsonRestResponse result) {
        listener.callback(result.code(), result.message());
    }

    private static void onListDesktopFail(BizFailListener listener, JsonRestResponse result) {
        listener.callback(result.code(), result.message());
    }

    /**
     * Parse errors are logged and reported through failCallback, matching onListResponse.
     */
    private static void onListDesktopResponse(DesktopService.ListListener successCallback, BizFailListener failCallback, JsonRestResponse result) {
        try {
            JSONArray desktopArray = result.getJSONArray("data");
            // Desktop parsing is delegated to DesktopService so desktops are built the same way as
            // elsewhere.
            List<Desktop> list = DesktopService.getInstance().getDesktopList(desktopArray);
            successCallback.callback(list);
        } catch (Exception e) {
            Log.e("desktop", "error when getting list from server. ", e);
            failCallback.callback(-104, "系统错误");
        }
    }

    private static void onSaveFail(BizFailListener listener, JsonRestResponse result) {
        listener.callback(result.code(), result.message());
    }

    private void onSaveSuccess(BizIgnoreResultListener listener, JsonRestResponse result) {
        // Listener first, then the cache is cleared, as in the other mutating successes.
        listener.callback();
        clearCache();
    }

    private static void onDeleteBatchSuccess(BizIgnoreResultListener listener, JsonRestResponse result) {
        listener.callback();
        // Static, so it reaches the cache through getInstance rather than this.
        getInstance().clearCache();
    }

    private static void onDeleteBatchFail(BizFailListener listener, JsonRestResponse result) {
        listener.callback(result.code(), result.message());
    }

    private static void onSortFail(BizFailListener listener, JsonRestResponse result) {
        listener.callback(result.code(), result.message());
    }

    /**
     * Unlike the other mutating calls, a successful sort leaves the cached list as it was.
     */
    private static void onSortSuccess(BizIgnoreResultListener listener, JsonRestResponse result) {
        listener.callback();
    }

    /**
     * Locks only while the first instance is being created; later calls just read the volatile
     * field.
     */
    public static DesktopGroupService getInstance() {
        if (instance == null) {
            synchronized (DesktopGroupService.class) {
                if (instance == null) {
                    instance = new DesktopGroupService();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a group via GET from the given name and the comma-joined desktop ids; desktops with
     * ids 12 and 15 give "12,15". desktops must not be null because it is iterated directly.
     */
    public void save(String groupName, List<Desktop> desktops, BizIgnoreResultListener resultListener, BizFailListener listener) {
        String token = userService.getCurrentUserToken();
        LogUtils.v("desktop","save action begin....");
        String ids = "";
        for (Desktop desktop : desktops) {
            if (!TextUtils.isEmpty(ids)) {
                ids += ",";
            }
            ids += desktop.getId();
        }
        ChatServerRequest.build().url("/business/user/desktop_group/add")
                .param("token", token)
                .param("name", groupName)
                .param("desktop_ids", ids)
                .success(result -> onSaveSuccess(resultListener, result))
                .fail(result -> onSaveFail(listener, result))
                .get();
    }

    /**
     * The caller supplies the ids already joined in the desired order; the string is sent as is.
     */
    public void sortDesktopGroups(String sortedDesktopGroupIds, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/desktop_group/sort")
                .param("token",token)
                .param("desktop_group_ids",sortedDesktopGroupIds)
                .successOnMainThread(true)
                .failOnMainThread(true)
                .success(result -> onSortSuccess(successCallback, result))
                .fail(result -> onSortFail(failCallback, result))
                .post();
    }

    /**
     * Sends the group's id and name with the ids of its current desktops, rebuilt as in save, so
     * the server receives the full new membership.
     */
    public void update(DesktopGroup desktopGroup, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String token = userService.getCurrentUserToken();
        LogUtils.v("desktop","save action begin....");
        String ids = "";
        for (Desktop desktop : desktopGroup.getDesktops()) {
            if (!TextUtils.isEmpty(ids)) {
                ids += ",";
            }
            ids += desktop.getId();
        }
        ChatServerRequest.build().url("/business/user/desktop_group/edit")
                .param("token", token)
                .param("desktop_group_id", desktopGroup.getId())
                .param("name", desktopGroup.getName())
                .param("desktop_ids", ids)
                .success(result -> onUpdateSuccess(successCallback, result))
                .fail(result -> onUpdateFail(failCallback, result))
                .get();
    }

    private void onUpdateSuccess(BizIgnoreResultListener listener, JsonRestResponse result) {
        listener.callback();
        clearCache();
    }

    private static void onUpdateFail(BizFailListener listener, JsonRestResponse result) {
        listener.callback(result.code(), result.message());
    }

    /**
     * Called after successful add, share-add, edit and single or batch delete so the offline list
     * does not keep showing the old groups.
     */
    public void clearCache() {
        cacheDao.clear();
    }

    /**
     * Deletes one group by id; a success clears the cache.
     */
    public void delete(String deskGroupId, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/desktop_group/delete")
                .param("token",token)
                .param("desktop_group_id",deskGroupId)
                .success(result->onDeleteSuccess(successCallback,result))
                .fail(result->onDeleteFail(failCallback, result))
                .get();
    }

    private void onDeleteSuccess(BizIgnoreResultListener successCallback, JsonRestResponse result) {
        successCallback.callback();
        clearCache();
    }

    private static void onDeleteFail(BizFailListener failCallback, JsonRestResponse result) {
        failCallback.callback(result.code(), result.message());
    }

    /**
     * Lists the desktops inside one group; parsing and errors are handled by
     * onListDesktopResponse.
     */
    public void listDesktopInGroup(String deskGroupId, DesktopService.ListListener successCallback, BizFailListener failCallback) {
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/desktop_group/desktop/list")
                .param("token",token)
                .param("desktop_group_id",deskGroupId)
                .success(result-> onListDesktopResponse(successCallback, failCallback, result))
                .fail(result->onListDesktopFail(failCallback, result))
                .get();
    }

    /**
     * Fetches a single group, which parseGroup reads from the response's "data" object.
     */
    public void getDesktopGroup(String desktopGroupId, GetListener successCallback, BizFailListener failCallback) {
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/desktop_group/get")
                .param("token", token)
                .param("desktop_group_id", desktopGroupId)
                .success(result -> parseGroup(successCallback, result))
                .fail(result -> onGetGroupFail(failCallback, result)).get();
    }

    private static void parseGroup(GetListener listener, JsonRestResponse result) {
        // With no "data" object the method returns early and neither callback is invoked.
        JSONObject dataJson=result.optJSONObject("data");
        if(dataJson==null){
            return;
        }
        DesktopGroup desktopGroup = new DesktopGroup();
        // Here id is read with optInt, while getList uses optLong; a missing id gives "0" in both.
        desktopGroup.setId(String.valueOf(dataJson.optInt("id")));
        desktopGroup.setName(dataJson.optString("name"));
        desktopGroup.setValidFrom(dataJson.optLong("valid_from"));
        desktopGroup.setValidUntil(dataJson.optLong("valid_until"));
        // remark is read only here, not in getList, and desktops are not set by this parser.
        desktopGroup.setRemark(dataJson.optString("remark"));
        desktopGroup.setSrcId(dataJson.optInt("src_id"));
        desktopGroup.setShareStatus(dataJson.optInt("share_status",0));
        desktopGroup.setEditable(dataJson.optBoolean("editable"));

        JSONObject fromJson=dataJson.optJSONObject("from");
        if(fromJson!=null){
            desktopGroup.setFromMobile(fromJson.optString("mobile"));
            desktopGroup.setFromNickName(fromJson.optString("nickname"));
        }
        listener.callback(desktopGroup);
    }

    private static void onGetGroupFail(BizFailListener listener, JsonRestResponse result) {

        listener.callback(result.code(), result.message());
    }
}
