/*
 * Wraps the server's remote desktop endpoints: listing, fetching, adding, editing, sorting and
 * deleting desktops, plus creating, previewing, importing, listing and revoking shares. Each
 * public method builds a ChatServerRequest that carries the current user's token, attaches success
 * and fail lambdas, and sends it with get or post. Results reach the caller only through the
 * listener objects passed in. Server failures reach the BizFailListener with the response's code
 * and message, and local parse failures reach it as -104. Shared state is the lazily created
 * singleton and a KeyValueDao named "vnc_desktop": list fills it with the raw desktop array,
 * getCachedList reads it back, and successful edits, deletes and share imports clear it.
 * getDesktopList parses desktop entries for both the live and cached lists, while getVncDesktop
 * and getShareDesktop map their own fields.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.ListSharedCloudAccountListener;
import zenmeto.cn.xiaohui.cloudaccount.SharedCloudAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest.RequestWrapper;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的maybe桌面服务
 */
public class VncDesktopService {
    /**
     * volatile makes a fully constructed instance visible to other threads once the reference is
     * assigned, which double-checked locking in getInstance depends on.
     */
    private static volatile VncDesktopService INSTANCE;
    /**
     * The first unsynchronized check avoids taking the lock once the instance exists. The second
     * check inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static VncDesktopService getInstance(){
        if(INSTANCE == null){
            synchronized (VncDesktopService.class){
                if(INSTANCE == null){
                    INSTANCE = new VncDesktopService();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Only DESKTOP_LIST_CACHE_KEY is written here, but clearCache calls clear() on the whole dao
     * rather than removing that one key.
     */
    private KeyValueDao cacheDao = KeyValueDao.getDao("vnc_desktop");
    private String TAG = VncDesktopService.class.getName();
    private UserService userService = UserService.getInstance();
    private static final String DESKTOP_LIST_CACHE_KEY = "OFFLINE_VNC_DESKTOP_DATA_LIST";

    /**
     * 对外获取桌面list的缓存监听
     */
    public interface ListListener{
        void callback(List<VncDesktop> list);
    }

    public interface GetVncListener{
        void callback(VncDesktop desktop);
    }
    /**
     * @return 桌面列表
     */
    public List<VncDesktop> getDesktopList(JSONArray result){
        List<VncDesktop> vncDesktops = new ArrayList<>(result.length());
        for(int i = 0;i < result.length();i++){
            VncDesktop desktop = new VncDesktop();
            try {
                JSONObject object = result.getJSONObject(i);
                // id is read as a long and turned into a decimal string, so an entry without id
                // gets "0".
                desktop.setId(object.optLong("id") + "");
                desktop.setName(object.optString("name"));
                desktop.setIp(object.optString("ip"));
                desktop.setPort(object.optInt("port"));
                desktop.setPassword(object.optString("password"));

                // This is the only strict read in the loop. The setters above have already run,
                // but the half-filled desktop is discarded when this throws, because the add at
                // the end is never reached.
                desktop.setSrcId(object.getInt("src_id"));
                desktop.setShareStatus(object.optInt("share_status",0));
                desktop.setValidFrom(object.optLong("valid_from"));
                desktop.setValidUntil(object.optLong("valid_until"));

                desktop.setRemark(object.optString("remark"));
                desktop.setAllowShare(object.optBoolean("allow_share"));


                // When a from object is present, its mobile and nickname are stored both as flat
                // fields and in a Desktop.From. Without it these stay at whatever VncDesktop holds
                // by default.
                JSONObject fromObj = object.optJSONObject("from");
                if(fromObj != null){
                    desktop.setFromMobile(fromObj.optString("mobile"));
                    desktop.setFromNickName(fromObj.optString("nickname"));
                    Desktop.From from = new Desktop.From();
                    from.mobile = fromObj.optString("mobile");
                    from.nickname = fromObj.optString("nickname");
                    desktop.setFrom(from);
                }
                desktop.setEditable(object.optBoolean("editable"));
                vncDesktops.add(desktop);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return vncDesktops;
    }

    /**
     * Receives the uuid and valid_until that the share/getfrom response carries next to the QR
     * data.
     */
    public interface GetShareDeskDataListener {
        void callBack(String uuid, Long valid_until);
    }

    /**
     * 刷新业务对应的二维码
     */
    public void refreshQRCode(String cloudAccountId, long period,
                              String remark, boolean onlyOneTime,
                              QRCodeListener qrCodeListener,
                              BizFailListener bizFailListener){
        // Short form: sends no qr_expire and passes no share-data listener, so only qrCodeListener
        // hears about success.
        refreshQRCode(cloudAccountId, period,null, remark, onlyOneTime, qrCodeListener,null, bizFailListener);
    }

    /**
     * Asks share/getfrom to create a share for one desktop. allow_share is set from onlyOneTime,
     * and a null remark is sent as "". Either success listener may be null, but bizFailListener is
     * called without a null check on failure. The request is sent with GET.
     */
    public void refreshQRCode(String cloudAccountId, long period,
                              Integer qrExpire,
                              String remark, boolean onlyOneTime,
                              QRCodeListener qrCodeListener,
                              GetShareDeskDataListener getShareDeskDataListener,
                              BizFailListener bizFailListener){
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/share/getfrom")
                .param("token",userService.getCurrentUserToken())
                .param("vnc_id",cloudAccountId)
                .param("allow_share",onlyOneTime)
                .param("remark",remark == null ? "" : remark);

        // period is only sent for shares that are not one-time. For example, onlyOneTime true with
        // period 3600 sends no expire at all.
        if(!onlyOneTime){
            requestWrapper.param("expire",period);
        }
        // qr_expire is added only when the caller gives one; the short overload always passes null
        // here.
        if(qrExpire != null){
            requestWrapper.param("qr_expire",qrExpire);
        }

        requestWrapper.success(response -> {
            onQRCodeReceived(qrCodeListener, getShareDeskDataListener, response);
        }).fail(response -> {
            onQRCodeFail(bizFailListener, response);
        }).get();
    }

    private static void onQRCodeFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Reads data (the QR content string), uuid and valid_until from the top level of the response.
     * A missing valid_until arrives as 0 from optLong. Each listener is skipped when null.
     */
    private static void onQRCodeReceived(QRCodeListener qrCodeListener,
                                         GetShareDeskDataListener getShareDeskDataListener,
                                         JsonRestResponse response) {
        if(qrCodeListener != null) {
            qrCodeListener.callback(response.optString("data"));
        }

        if(getShareDeskDataListener != null){
            getShareDeskDataListener.callBack(response.optString("uuid"), response.optLong("valid_until"));
        }
    }

    /**
     * 外部通过uuid导入桌面会话
     */
    public void getShareDesktop(String uuid, GetVncListener getVncListener, BizFailListener bizFailListener){
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/share/showfrom")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("uuid",uuid)
                .success(response -> {
                    onShareDesktopLoaded(getVncListener, response);
                }).fail(response -> {
                    onShareDesktopFail(bizFailListener, response);
                });
        requestWrapper.get();

    }

    private static void onShareDesktopFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Fields come from the top level of the response, not from a data object. The id is taken from
     * vnc_id. ip, port and password are not set here, so a previewed desktop cannot be connected
     * to from this object alone. getVncListener must be non-null.
     */
    private static void onShareDesktopLoaded(GetVncListener getVncListener, JsonRestResponse response) {
        VncDesktop desktopVnc = new VncDesktop();
        desktopVnc.setFromMobile(response.optString("mobile"));
        desktopVnc.setId(response.optString("vnc_id"));
        desktopVnc.setValidFrom(response.optLong("valid_from"));
        desktopVnc.setValidUntil(response.optLong("valid_until"));
        desktopVnc.setRemark(response.optString("remark"));
        desktopVnc.setAllowShare(response.optBoolean("allow_share"));
        desktopVnc.setName(response.optString("vnc_name"));
        desktopVnc.setFromNickName(response.optString("nickname"));
        getVncListener.callback(desktopVnc);
    }

    /**
     * Uses the same list endpoint as list but adds allow_share=true. The result is parsed but not
     * cached, so getCachedList is not affected.
     */
    public void getShareList(ListListener listtener, BizFailListener bizFailListener){
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/list")
                .param("token",userToken);
        requestWrapper.param("allow_share",true);
        requestWrapper.success(response -> {
            onShareListLoaded(listtener, bizFailListener, response);
        }).fail(response -> {
            onShareListFail(bizFailListener, response);
        }).get();
    }

    private static void onShareListFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * A missing or non-array data field, and any exception thrown by the listener's own callback,
     * are caught and reported as -104 with a generic message.
     */
    private void onShareListLoaded(ListListener listtener, BizFailListener bizFailListener, JsonRestResponse response) {
        try {
            JSONArray result = response.getJSONArray("data");
            listtener.callback(getDesktopList(result));
        } catch (Exception e) {
            Log.e(TAG, "error when getting list from server. ", e);
            bizFailListener.callback(-104, "系统错误");
        }
    }

    /**
     * Fetches the user's full desktop list. onListLoaded caches the raw array before handing the
     * parsed list to the listener.
     */
    public void list(ListListener listtener, BizFailListener bizFailListener){
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/list")
                .param("token",userToken)
                .success(response -> {
                    onListLoaded(listtener, bizFailListener, response);
                }).fail(response -> {
                    onListFail(bizFailListener, response);
                });
        requestWrapper.get();
    }

    private static void onListFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * The raw array is saved before parsing, so the cache keeps even entries that getDesktopList
     * drops. Any failure, including in the save, goes to the fail listener.
     */
    private void onListLoaded(ListListener listener, BizFailListener bizFailListener, JsonRestResponse response){
        try {
            JSONArray result = response.getJSONArray("data");
            cacheDao.save(DESKTOP_LIST_CACHE_KEY,result.toString());
            listener.callback(getDesktopList(result));
        } catch (Exception e) {
            Log.e(TAG, "error when getting list from server. ", e);
            bizFailListener.callback(-104, "系统错误");
        }
    }

    /**
     * Synchronous and offline: parses the array last saved by list. It returns an empty list when
     * nothing is cached, when the stored text is not a JSON array, or after clearCache has run.
     * Collections.emptyList is immutable, so callers must not add to the result.
     */
    public List<VncDesktop> getCachedList(){
        if(cacheDao.has(DESKTOP_LIST_CACHE_KEY)) {
            try {
                String listJSON = cacheDao.get(DESKTOP_LIST_CACHE_KEY);
                // getDesktopList still skips entries without src_id, even though the raw cached
                // text keeps them.
                return getDesktopList(new JSONArray(listJSON));
            } catch (Exception e) {
                return Collections.emptyList();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Fetches a single desktop by id from vnc/get.
     */
    public void getVncDesktop(String businessId, GetVncListener listtener, BizFailListener bizFailListener){
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/get")
                .param("token",userToken)
                .param("vnc_id",businessId)
                .success(response -> {
                    onDesktopLoaded(listtener, response);
                }).fail(response -> {
                    onDesktopFail(bizFailListener, response);
                });
        requestWrapper.get();
    }

    private static void onDesktopFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Reads the desktop from data. If data is missing or not an object, neither the desktop
     * listener nor any fail listener is called, so the caller gets no callback at all. Unlike
     * getDesktopList, src_id is read leniently (missing becomes 0), the share flag is set, and no
     * Desktop.From is built.
     */
    private static void onDesktopLoaded(GetVncListener listtener, JsonRestResponse response) {
        JSONObject object = response.optJSONObject("data");
        if(object != null) {
            VncDesktop desktop = new VncDesktop();
            desktop.setId(String.valueOf(object.optInt("id")));
            desktop.setName(object.optString("name"));
            desktop.setIp(object.optString("ip"));
            desktop.setPort(object.optInt("port"));
            desktop.setPassword(object.optString("password"));

            desktop.setSrcId(object.optInt("src_id"));
            desktop.setShareStatus(object.optInt("share_status",0));
            desktop.setValidFrom(object.optLong("valid_from"));
            desktop.setValidUntil(object.optLong("valid_until"));

            desktop.setAllowShare(object.optBoolean("allow_share"));
            desktop.setShare(object.optBoolean("share"));

            JSONObject fromObject = object.optJSONObject("from");
            if(fromObject != null){
                desktop.setFromMobile(fromObject.optString("mobile"));
                desktop.setFromNickName(fromObject.optString("nickname"));
            }
            desktop.setRemark(object.optString("remark"));
            desktop.setEditable(object.optBoolean("editable"));

            listtener.callback(desktop);
        }
    }

    /**
     * Creates a desktop from its name, ip, port and password. A successful add does not clear the
     * cache, unlike edit and delete.
     */
    public void addVncDesktop(VncDesktop desktop, BizIgnoreResultListener listener, BizFailListener bizFailListener){
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/add")
                .param("token",userToken)
                .param("name",desktop.getName())
                .param("ip",desktop.getIp())
                .param("port",desktop.getPort())
                .param("password",desktop.getPassword())
                .success(response -> {
                    onAddSuccess(listener, response);
                }).fail(response -> {
                    onAddFail(bizFailListener, response);
                });
        requestWrapper.get();
    }

    private static void onAddFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    private static void onAddSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        listener.callback();
    }

    /**
     * Sends the full editable field set together with vnc_id, so every field is overwritten with
     * the desktop's current values.
     */
    public void updateVncDesktop(VncDesktop desktop, BizIgnoreResultListener listener, BizFailListener bizFailListener){
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/edit")
                .param("token",userToken)
                .param("vnc_id",desktop.getId())
                .param("name",desktop.getName())
                .param("ip",desktop.getIp())
                .param("port",desktop.getPort())
                .param("password",desktop.getPassword())
                .success(response -> {
                    onUpdateSuccess(listener, response);
                }).fail(response -> {
                    onUpdateFail(bizFailListener, response);
                });
        requestWrapper.get();
    }

    private static void onUpdateFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * The listener runs before the cache is cleared. A getCachedList call made inside the callback
     * still sees the old list.
     */
    private void onUpdateSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        listener.callback();
        clearCache();
    }


    /**
     * Deletes one desktop by id. The batch variant is deleteVncDesktops.
     */
    public void delete(String id, BizIgnoreResultListener listener, BizFailListener bizFailListener){
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/delete")
                .param("token",userToken)
                .param("vnc_id",id)
                .success(response -> {
                    onDeleteSuccess(listener, response);
                }).fail(response -> {
                    onDeleteFail(bizFailListener, response);
                });
        requestWrapper.get();
    }

    private static void onDeleteFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    private void onDeleteSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        listener.callback();
        clearCache();
    }

    public void clearCache(){
        cacheDao.clear();
    }

    /**
     * A null or empty list returns without sending a request and without calling either listener.
     * Ids are joined with commas, so ["3","7"] becomes "3,7". Because a comma is only added once
     * the joined text is non-empty, ["","5"] becomes "5".
     */
    public void deleteSharedDesktops(List<String> ids, BizIgnoreResultListener listener, BizFailListener failListener){
        if(ids == null || ids.isEmpty()){
            return;
        }
        String idCommaSep = "";
        for(String id : ids){
            if(!TextUtils.isEmpty(idCommaSep)){
                idCommaSep += ",";
            }
            idCommaSep += id;
        }
        LogUtils.v("desktop",idCommaSep);
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/share/deleteto")
                .param("token",userToken)
                .param("vnc_ids",idCommaSep)
                .success(response -> {
                    onDeleteSharedSuccess(listener, response);
                }).fail(response -> {
                    onDeleteSharedFail(failListener, response);
                });
        requestWrapper.get();
    }

    private static void onDeleteSharedFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void onDeleteSharedSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        listener.callback();
    }

    /**
     * 通过uuid导入分享的桌面
     */
    public void addShareDesktop(String uuid, BizIgnoreResultListener listener, BizFailListener failListener){
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/share/addfrom")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("uuid", uuid)
                .success(response -> {
                    onShareAddSuccess(listener, response);
                }).fail(response -> {
                    onShareAddFail(failListener, response);
                });
        requestWrapper.get();
    }

    private static void onShareAddFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private void onShareAddSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        listener.callback();
        clearCache();
    }

    /**
     * Lists the accounts a desktop has been shared to, through share/getto.
     */
    public void listSharedDesktops(String oriDesktopId, ListSharedCloudAccountListener listener, BizFailListener failListener) {
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/share/getto")
                .param("token",userToken)
                .param("vnc_id",oriDesktopId)
                .success(response -> {
                    onSharedDesktopsLoaded(oriDesktopId,listener, failListener, response);
                }).fail(response -> {
                    onSharedDesktopsFail(failListener, response);
                });
        requestWrapper.get();

    }

    /**
     * fromId is the id that was requested, not a value from the response; a missing vnc_id becomes
     * "0". A parse failure goes to the fail listener.
     */
    private static void onSharedDesktopsLoaded(String fromVncId, ListSharedCloudAccountListener listener, BizFailListener failListener, JsonRestResponse response) {
        try {
            JSONArray result = response.getJSONArray("data");
            List<SharedCloudAccount> sharedCloudAccounts = new ArrayList<>(result.length());
            for(int i = 0;i < result.length();i++){
                JSONObject vncJSON = result.getJSONObject(i);
                SharedCloudAccount sharedCloudAccount = new SharedCloudAccount();
                sharedCloudAccount.setFromId(fromVncId);
                sharedCloudAccount.setId("" + vncJSON.optInt("vnc_id"));
                sharedCloudAccount.setMobile(vncJSON.optString("mobile"));
                sharedCloudAccount.setValidFrom(vncJSON.optLong("valid_from"));
                sharedCloudAccount.setValidUntil(vncJSON.optLong("valid_until"));
                sharedCloudAccount.setNickName(vncJSON.optString("nickname"));
                sharedCloudAccounts.add(sharedCloudAccount);
            }
            listener.callback(sharedCloudAccounts);
        } catch (Exception e) {
            Log.e("desktop", "error when getting data from result. ", e);
            failListener.callback(-104, "系统错误");
        }
    }

    private static void onSharedDesktopsFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Shares a desktop directly to a mobile number with POST. Unlike refreshQRCode, expire is
     * always sent whatever onlyOnce is, and remark is sent as given with no null replacement.
     * onlyOnce goes out as allow_share.
     */
    public void sendSharingDesktopToMobile(String sourceId, String mobile,
                                           long expire, String remark,
                                           boolean onlyOnce,
                                           String permissionStr,
                                           BizIgnoreResultListener listener, BizFailListener bizFailListener){
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/share/sendfrom")
                .param("token",userService.getCurrentUserToken())
                .param("vnc_id",sourceId)
                .param("mobile",mobile)
                .param("allow_share",onlyOnce)
                .param("expire", expire)
                .param("remark", remark)
                .success(response -> {
                    onSendSuccess(listener, response);
                }).fail(response -> {
                    onSendFail(bizFailListener, response);
                });
        requestWrapper.post();

    }

    private static void onSendSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        listener.callback();
    }
    private static void onSendFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * ids must already be a joined string here. This is the only request in this class that
     * explicitly asks for success and fail callbacks on the main thread; the others use the
     * wrapper's defaults.
     */
    public void sortVnc(String ids, BizIgnoreResultListener listener, BizFailListener failListener) {
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/sort")
                .param("token",userToken)
                .param("vnc_ids",ids)
                .successOnMainThread(true)
                .failOnMainThread(true)
                .success(response -> {
                    onSortSuccess(listener, response);
                }).fail(response -> {
                    onSortFail(failListener, response);
                });
        requestWrapper.post();
    }

    private static void onSortSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        listener.callback();
    }

    private static void onSortFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Uses the same empty-list early return and comma joining as deleteSharedDesktops. It posts to
     * batchDel with the JSON content type and clears the cache after success.
     */
    public void deleteVncDesktops(List<String> ids, BizIgnoreResultListener listener, BizFailListener failListener){
        if(ids == null || ids.isEmpty()){
            return;
        }
        String idCommaSep = "";
        for(String id : ids){
            if(!TextUtils.isEmpty(idCommaSep)){
                idCommaSep += ",";
            }
            idCommaSep += id;
        }
        LogUtils.v("desktop",idCommaSep);
        String userToken = userService.getCurrentUserToken();
        RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/vnc/batchDel")
                .contentType(JsonRestRequest.jsonType)
                .param("token",userToken)
                .param("vnc_ids",idCommaSep)
                .success(response -> {
                    onBatchDeleteSuccess(listener, response);
                }).fail(response -> {
                    onBatchDeleteFail(failListener, response);
                });
        requestWrapper.post();
    }

    private static void onBatchDeleteFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private void onBatchDeleteSuccess(BizIgnoreResultListener listener, JsonRestResponse response) {
        listener.callback();
        clearCache();
    }
}
