/*
 * Client-side calls to a chat server for a user's desktop file entries: adding, listing, fetching,
 * sorting and deleting them, and sharing them by QR code, by friend or by mobile number. Each
 * public method builds a ChatServerRequest that carries the current user's token and passes the
 * response to a private handler. The handler either calls the caller's success listener or
 * forwards the response code and message to the fail listener. The unfiltered list result is
 * cached as JSON in a KeyValueDao under one key. Adding from a share, deleting and batch-deleting
 * clear that cache, so the next listPreferCached call goes back to the server. The single shared
 * instance also holds the allowShareOnly flag between a list request and its response.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.ListSharedCloudAccountListener;
import zenmeto.cn.xiaohui.cloudaccount.SharedCloudAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used through getInstance, so the cache store and the allowShareOnly flag are shared by every
 * caller in the process.
 */
public class CloundDeskFileService {
    private String logTag="CloundDeskFileService";
    private UserService userService = UserService.getInstance();
    /**
     * Store for this service's cache; clearCache calls clear on this whole store rather than
     * removing only DATA_LIST_KEY.
     */
    private KeyValueDao keyValueDao = KeyValueDao.getDao("cloundDeskFile");
    private static final String DATA_LIST_KEY ="OFFLINE_DESKFile_DATA_LIST";
    private static volatile CloundDeskFileService instance;
    /**
     * When true, the next deskFileList request adds allow_share=true and its result is not cached.
     * Only listWithoutShare sets it. The offline path and each list success, parse-error or
     * failure handler reset it to false.
     */
    private boolean allowShareOnly;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
     * built instance, and the second null check inside the lock stops two threads from each
     * creating one.
     */
    public static CloundDeskFileService getInstance() {
        if(instance ==null){
            synchronized (CloundDeskFileService.class){
                if(instance==null){
                    instance = new CloundDeskFileService();
                }
            }
        }
        return instance;
    }

    /**
     * On success, the fail listener receives the server's code and message if the success listener
     * throws. The cached list is not touched by this call.
     */
    public void addDeskFile(String deskTopId, String filePath, int catalog, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String userToken = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/desktop/file/add")
                .param("token", userToken)
                .param("desktop_id",deskTopId)
                .param("file_path",filePath)
                .param("catalog",catalog)
                .success(response-> handleAddResult(successCallback, failCallback, response))
                .fail(response-> handleAddFail(failCallback, response)).post();

    }


    /**
     * Accepts a share identified by uuid into the current user's list; on success the cache is
     * cleared after the listener runs, so the next cached read refetches.
     */
    public void addShareDeskFile(String uuid, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        ChatServerRequest.build().url("/business/user/desktop/file/share/addfrom")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("uuid", uuid)
                .success(response-> handleAddShareResult(successCallback, response))
                .fail(response-> handleAddShareFail(failCallback, response))
                .post();
    }


    public void clearCache() {
        keyValueDao.clear();
    }


    /**
     * A single-entry delete. The server response is not read on success; the cache is cleared
     * after the listener returns.
     */
    public void delete(String id, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String userToken = userService.getCurrentUserToken();
        LogUtils.v("desktop", "delete action begin....");
        ChatServerRequest.build().url("/business/user/desktop/file/delete")
                .param("token", userToken).param("desktop_file_id", id)
                .success(response-> handleDeleteSuccess(successCallback, response))
                .fail(response-> handleDeleteFail(failCallback, response)).post();
    }



    /**
     * 批量删除云桌面文件
     * @param desktopFileIds 文件Ids
     * @param successCallback 成功回调
     */
    public void deleteDesktopsFile(List<String> desktopFileIds,BizIgnoreResultListener successCallback, BizFailListener failCallback){
        // A null or empty list sends nothing, and neither listener is ever called.
        if (desktopFileIds != null && !desktopFileIds.isEmpty()) {
            String fileIds = "";
            for (String fileID : desktopFileIds) {
                // The comma is added only once fileIds is non-empty, so ["3","7","9"] becomes
                // "3,7,9". A leading empty id adds nothing and gets no comma: ["", "5"] becomes
                // "5".
                if (!TextUtils.isEmpty(fileIds)){
                    fileIds += ",";
                }
                fileIds += fileID;
            }
            LogUtils.v("desktop",fileIds);
            String userToken = userService.getCurrentUserToken();
            // This is the one request here sent with the JSON content type; its success handler
            // clears the cache.
            ChatServerRequest.build().url("/business/user/desktop/file/batchDel")
                    .contentType(JsonRestRequest.jsonType)
                    .param("token", userToken)
                    .param("desktop_file_ids", fileIds)
                    .success(response-> handleBatchDeleteSuccess(successCallback, response))
                    .fail(response-> handleBatchDeleteFail(failCallback, response)).post();
        }
    }

    /**
     * 批量删除共享给我的云桌面文件
     * @param desktopFileShareIDs 文件ID集合
     * @param successCallback 成功回调
     * @param failCallback 失败回调
     */
    public void deleteSharedDeskFiles(List<String> desktopFileShareIDs, BizIgnoreResultListener successCallback, BizFailListener failCallback){
        // A null or empty list sends nothing and calls no listener; the ids are joined the same
        // way as in deleteDesktopsFile.
        if (desktopFileShareIDs != null && !desktopFileShareIDs.isEmpty()) {
            String fileIds = "";
            for (String fileID : desktopFileShareIDs) {
                if (!TextUtils.isEmpty(fileIds)){
                    fileIds += ",";
                }
                fileIds += fileID;
            }
            String userToken = userService.getCurrentUserToken();
            // Sent without the JSON content type, and its success handler leaves the cached list
            // as it is.
            ChatServerRequest.build().url("/business/user/desktop/file/share/deleteto")
                    .param("token", userToken)
                    .param("desktop_file_ids", fileIds)
                    .success(response-> handleSharedDeleteSuccess(successCallback, response))
                    .fail(response-> handleSharedDeleteFail(failCallback, response)).post();
        }
    }





    /**
     * With no connection, the listener is called synchronously with whatever getCachedList
     * returns, possibly an empty list, and no request is made.
     */
    public void deskFileList(ListListener successCallback, BizFailListener failCallback) {
        if(!XiaohuiApp.getApp().isConnected()){
            // Reset here because the offline path never reaches a handler that would clear a flag
            // set by listWithoutShare; the cached list returned is the unfiltered one.
            allowShareOnly = false;
            successCallback.callback(getCachedList());
            return;
        }
        String userToken = userService.getCurrentUserToken();
        // Asks only for page 1 with a size of 100, so entries beyond the first 100 are not fetched
        // by this call.
        JsonRestRequest.RequestWrapper params = ChatServerRequest.build().url("/business/user/desktop/file/list")
                .param("token", userToken).param("page_num", 1).param("mPageSize", 100);
        if(allowShareOnly){
            params.param("allow_share",true);
        }
        params.success(response-> handleListSuccess(successCallback, failCallback, response))
                .fail(response-> handleListFail(failCallback, response)).post();
    }


    /**
     * Reads the cached JSON text, round-trips it through JSONArray and converts it with Gson. A
     * missing key or any parse failure gives Collections.emptyList(), which cannot be modified by
     * the caller.
     */
    public List<DeskFile> getCachedList() {
        if(keyValueDao.has(DATA_LIST_KEY)){
            try{
                String jsonStr = keyValueDao.get(DATA_LIST_KEY);
                JSONArray dataArray = new JSONArray(jsonStr);
                return GsonUtil.jsonToList(dataArray.toString(),DeskFile.class);
            }catch (Exception ex){
                return Collections.emptyList();
            }
        }
        return Collections.emptyList();
    }

    /**
     * An empty or null id is only logged, and neither listener is called, so the caller gets no
     * callback in that case. This is the only request in this service sent with get() instead of
     * post().
     */
    public void getDesktopFile(String desktopFileId, GetListener sucessListener, BizFailListener failListener) {
        String userToken = userService.getCurrentUserToken();
        if (TextUtils.isEmpty(desktopFileId)) {
            Log.e(logTag, "desktopFileId is null");
        } else {
            ChatServerRequest.build().url("/business/user/desktop/file/get")
                    .param("token", userToken)
                    .param("desktop_file_id", desktopFileId)
                    .success(response -> handleGetSuccess(sucessListener, response))
                    .fail(response -> handleGetFail(failListener, response)).get();
        }

    }


    /**
     * Looks up a share by uuid before it is accepted; the handler reads the fields from the top
     * level of the response, not from a "data" object.
     */
    public void getShareDeskFile(String uuid, GetListener getListener, BizFailListener failListener) {
        ChatServerRequest.build().url("/business/user/desktop/file/share/showfrom")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("uuid",uuid)
                .success(response -> handleShareInfoSuccess(getListener, response))
                .fail(response -> handleShareInfoFail(failListener, response))
                .post();
    }

    /**
     * A non-empty cache is returned synchronously with no network call. A null or empty cache
     * falls through to deskFileList, so a user whose list is really empty always goes to the
     * server.
     */
    public void listPreferCached(ListListener successCallback, BizFailListener failCallback) {
        List<DeskFile> fileList = getCachedList();
        if (fileList == null || fileList.isEmpty()) {
            deskFileList(successCallback, failCallback);
        } else {
            successCallback.callback(fileList);
        }
    }


    /**
     * The handler turns each "data" element into a SharedCloudAccount; a missing array or a bad
     * element is reported as code -104.
     */
    public void listShareDeskFiles(String deskFileId, ListSharedCloudAccountListener successCallback, BizFailListener failCallback) {
        String userToken = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/desktop/file/share/getto")
                .param("token", userToken).param("desktop_file_id", deskFileId)
                .success(response -> handleListSharesSuccess(successCallback, failCallback, response))
                .fail(response -> handleListSharesFail(failCallback, response)).post();
    }


    /**
     * The flag must be set before deskFileList reads it. If the device is offline, deskFileList
     * resets it and returns the unfiltered cached list instead.
     */
    public void listWithoutShare(ListListener successCallback, BizFailListener failCallback) {
        this.allowShareOnly =true;
        deskFileList(successCallback, failCallback);
    }





    /**
     * Passes null for qrExpire and for the data listener, so qr_expire is not sent and only the QR
     * string callback fires.
     */
    public void refreshQRCode(String id,long expireInSeconds, String remark, boolean allowShare, QRCodeListener successCallback, BizFailListener failCallback) {
        refreshQRCode(id, expireInSeconds, null, remark, allowShare, successCallback, null, failCallback);
    }

    public void refreshQRCode(String id, long expireInSeconds, Integer qrExpire, String remark, boolean allowShare, QRCodeListener successCallback, GetShareDesktopFileDataListener desktopFileDataListener, BizFailListener failCallback) {
        String userToken = userService.getCurrentUserToken();
        JsonRestRequest.RequestWrapper params = ChatServerRequest.build().url("/business/user/desktop/file/share/getfrom")
                .param("token", userToken)
                .param("desktop_file_id", id)
                .param("expire", expireInSeconds > 0L ? Long.valueOf(expireInSeconds) : null)
                .param("allow_share", allowShare)
                .param("remark", remark == null ? "" : remark);
        // qr_expire is added only when given; the shorter overload always leaves it out.
        if (qrExpire != null) {
            params.param("qr_expire", qrExpire);
        }
        params.success(response -> handleQRCodeSuccess(successCallback, desktopFileDataListener, response))
                .fail(response -> handleQRCodeFail(failCallback, response)).post();
    }


    /**
     * Unlike refreshQRCode, the expiry is sent as given even when it is 0 or less, and a null
     * remark is passed through unchanged. On success the listener gets the new share id and
     * valid_until, each 0 when missing.
     */
    public void sendSharingDeskFileByFriend(String deskfileId, String confirmedFriend, long expireInSeconds, String remark, boolean allowShare, ShareCloudAccountSuccessListener successCallback, BizFailListener failCallback) {
        ChatServerRequest.build().url("/business/user/desktop/file/share/sendfriend")
                .param("token", userService.getCurrentUserToken())
                .param("desktop_file_id", deskfileId)
                .param("friend_id", confirmedFriend)
                .param("allow_share", allowShare)
                .param("expire", expireInSeconds)
                .param("remark", remark)
                .success(response -> handleSendFriendSuccess(successCallback, response))
                .fail(response -> handleSendFriendFail(failCallback, response)).post();
    }

    /**
     * On success the listener is called without any data read from the response, and the cache is
     * left as it is.
     */
    public void sendSharingDeskFileToMobile(String deskfileId, String mobileNo, long expireInSeconds, String remark, boolean allowShare, String permissionStr, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        ChatServerRequest.build().url("/business/user/desktop/file/share/sendfrom")
                .param("token", userService.getCurrentUserToken())
                .param("desktop_file_id", deskfileId)
                .param("mobile", mobileNo)
                .param("allow_share", allowShare)
                .param("expire", expireInSeconds)
                .param("remark", remark)
                .success(response -> handleSendMobileSuccess(successCallback, response))
                .fail(response -> handleSendMobileFail(failCallback, response)).post();
    }

    /**
     * The ids must already be joined into one string by the caller. This is the only request here
     * whose success and fail callbacks are asked to run on the main thread.
     */
    public void sortDeskFile(String deskFileIds,BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String userToken = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/desktop/file/sort")
                .param("token", userToken)
                .param("desktop_file_ids",deskFileIds)
                .successOnMainThread(true).failOnMainThread(true)
                .success(response-> handleSortSuccess(successCallback, response))
                .fail(response-> handleSortFail(failCallback, response)).post();

    }

    /**
     * A throw from the success listener is logged and turned into a fail callback that carries the
     * server's own code and message.
     */
    private static void handleAddResult(BizIgnoreResultListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try{
            successCallback.callback();

        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            failCallback.callback(response.code(),response.message());
        }

    }

    private static void handleAddFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());

    }

    /**
     * The listener runs before the cache is cleared, so a getCachedList call made inside the
     * listener still sees the old list.
     */
    private void handleAddShareResult(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
        clearCache();
    }
    private static void handleAddShareFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());
    }

    /**
     * Same order as handleAddShareResult: listener first, then the whole cache store is cleared.
     */
    private void handleDeleteSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
        clearCache();
    }
    private static void handleDeleteFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());
    }

    private void handleBatchDeleteSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
        clearCache();
    }
    private static void handleBatchDeleteFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());

    }

    /**
     * Only the listener runs here; the cache is not cleared after shared entries are deleted.
     */
    private static void handleSharedDeleteSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
    }
    private static void handleSharedDeleteFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());
    }

    /**
     * The raw "data" array of an unfiltered list is cached before it is converted, so getCachedList
     * and listPreferCached later return this same list.
     */
    private void handleListSuccess(ListListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try{
            // getJSONArray throws when "data" is missing or is not an array; the catch below then
            // reports code -104.
            JSONArray dataArray = response.getJSONArray("data");
            if(!allowShareOnly){
                // Only an unfiltered result is saved, so a listWithoutShare result never replaces
                // the full cached list.
                keyValueDao.save(DATA_LIST_KEY, dataArray.toString());
            }
            successCallback.callback(GsonUtil.jsonToList(dataArray.toString(), DeskFile.class));
            // Reset only after the listener returns. If the listener throws, the catch also calls
            // the fail listener, so both listeners can run for one response.
            allowShareOnly =false;
        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            failCallback.callback(-104,"系统错误");
            allowShareOnly = false;
        }
    }
    private void handleListFail(BizFailListener failCallback, JsonRestResponse response) {
        // The flag is cleared before the fail listener runs, so a retry made from inside that
        // listener is unfiltered unless listWithoutShare is called again.
        this.allowShareOnly=false;
        failCallback.callback(response.code(),response.message());
    }

    private static void handleGetSuccess(GetListener sucessListener, JsonRestResponse response) {
        // If "data" is absent or is not an object, neither listener is called.
        JSONObject jsonData = response.optJSONObject("data");
        if(jsonData != null){
            DeskFile deskFile = new DeskFile();
            // The numeric id is turned into a string; when it is missing, optInt gives 0 and the
            // id becomes "0".
            deskFile.setId(String.valueOf(jsonData.optInt("id")));
            deskFile.setDesktopName(jsonData.optString("desktop_name"));
            deskFile.setDesktopUsername(jsonData.optString("desktop_username"));
            deskFile.setFilePath(jsonData.optString("file_path"));
            deskFile.setFileName(jsonData.optString("file_name"));
            deskFile.setAllowShare(jsonData.optBoolean("allow_share",false));
            deskFile.setShareStatus(jsonData.optInt("share_status",0));
            deskFile.setShare(jsonData.optBoolean("share"));
            deskFile.setEditable(jsonData.optBoolean("editable"));
            deskFile.setValidFrom(jsonData.optLong("valid_from"));
            deskFile.setRemark(jsonData.optString("remark"));
            // The sender fields are filled only when a "from" object is present; otherwise they
            // keep DeskFile's defaults.
            JSONObject from = jsonData.optJSONObject("from");
            if(from != null){
                deskFile.setFromMobile(from.optString("mobile"));
                deskFile.setFromNickName(from.optString("nickname"));
            }
            sucessListener.callback(deskFile);
        }
    }
    private static void handleGetFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(),response.message());
    }

    /**
     * All fields come from the top level of the response; a missing string becomes "" and a
     * missing valid_from becomes 0 through the opt getters.
     */
    private static void handleShareInfoSuccess(GetListener getListener, JsonRestResponse response) {
        DeskFile deskFile = new DeskFile();
        deskFile.setFromMobile(response.optString("mobile"));
        deskFile.setValidFrom(response.optLong("valid_from"));
        deskFile.setRemark(response.optString("remark"));
        deskFile.setFilePath(response.optString("desktop_file_path"));
        deskFile.setFileName(response.optString("desktop_file_name"));
        deskFile.setDesktopFileId(response.optString("desktop_file_id"));
        deskFile.setFromNickName(response.optString("nickname"));
        getListener.callback(deskFile);
    }
    private static void handleShareInfoFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(),response.message());
    }

    private static void handleListSharesSuccess(ListSharedCloudAccountListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try{
            JSONArray jsonArray = response.getJSONArray("data");
            // Sized to the array length; an empty "data" array gives an empty list that is still
            // passed to the success listener.
            List<SharedCloudAccount> sharedCloudAccountList = new ArrayList<>(jsonArray.length());
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonData = jsonArray.getJSONObject(i);
                SharedCloudAccount sharedCloudAccount = new SharedCloudAccount();
                // The id is the desktop_file_id converted from an int, so a missing value becomes
                // "0".
                sharedCloudAccount.setId(""+jsonData.optInt("desktop_file_id"));
                sharedCloudAccount.setMobile(jsonData.optString("mobile"));
                sharedCloudAccount.setValidFrom(jsonData.optLong("valid_from"));
                sharedCloudAccount.setValidUntil(jsonData.optLong("valid_until"));
                sharedCloudAccount.setNickName(jsonData.optString("nickname"));
                sharedCloudAccountList.add(sharedCloudAccount);
            }
            successCallback.callback(sharedCloudAccountList);
        }catch (Exception ex){
            Log.e("desktop","error when getting data from result. ",ex);
            failCallback.callback(-104,"系统错误");
        }
    }
    private static void handleListSharesFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());
    }

    /**
     * Both listeners are optional. The QR text comes from "data", and the share uuid and its
     * valid_until come from the top level; a missing value gives "" or 0.
     */
    private static void handleQRCodeSuccess(QRCodeListener successCallback, GetShareDesktopFileDataListener desktopFileDataListener, JsonRestResponse response) {
        if(successCallback != null) {
            successCallback.callback(response.optString("data"));
        }
        if(desktopFileDataListener != null) {
            desktopFileDataListener.callBack(response.optString("uuid"), response.optLong("valid_until"));
        }
    }


    private static void handleQRCodeFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());
    }

    private static void handleSendFriendSuccess(ShareCloudAccountSuccessListener successCallback, JsonRestResponse response) {
        // A missing share id or valid_until is reported as 0.
        successCallback.callback(response.optLong("share_desktop_file_id"),response.optLong("valid_until",0));
    }
    private static void handleSendFriendFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());
    }

    private static void handleSendMobileSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
    }
    private static void handleSendMobileFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());
    }

    private static void handleSortSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
    }
    private static void handleSortFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(),response.message());
    }

    /**
     * Receives the converted list from deskFileList, listPreferCached or listWithoutShare; for
     * cached results it may be called synchronously on the caller's thread.
     */
    public interface ListListener {
        void callback(List<DeskFile> fileList);
    }

    public interface GetListener {
        void callback(DeskFile deskFile);
    }

    /**
     * Filled from the refreshQRCode response with the uuid and valid_until, each "" or 0 when
     * missing.
     */
    public interface GetShareDesktopFileDataListener{
        void callBack(String uuid, Long validUntil);
    }
}
