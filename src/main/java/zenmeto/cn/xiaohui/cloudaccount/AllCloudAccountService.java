/*
 * Loads the current user's cloud account list from the chat server, keeps each successful raw
 * response in a key-value store under a per-user key, and serves it back later from that store. It
 * also requests the embedded desktop app list and the details of one app. On success,
 * getCloudAccountList saves the response, parses it into CloudItemsInfo and passes the result to
 * the listener. getCachedList therefore returns real data only after such a load for the same user
 * key; otherwise it returns an empty object. Failures from all three requests reach a
 * BizFailListener as a code and a message.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.List;

import zenmeto.cn.xiaohui.bean.CloudItemsInfo;
import zenmeto.cn.xiaohui.bean.InjectAppDetailInfo;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppInfo;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONObject;

public class AllCloudAccountService {

    private static final String logTag = "AllCloudAccountService";
    /**
     * Appended after the chat server id and IM user, so the key differs for each account on each
     * server.
     */
    private final String cacheKeySuffix = "all_cloud_key";
    private static volatile AllCloudAccountService sharedInstance;
    private KeyValueDao cacheDao;

    private UserService userService = UserService.getInstance();

    public AllCloudAccountService() {
        this.cacheDao = KeyValueDao.getDao("all_cloud");
    }


    private String buildCacheKey() {
        // A current user must exist here, because its fields are read without a check.
        User user = UserService.getInstance().getCurrentUser();
        return user.getChatServerId()+user.getImUser() + cacheKeySuffix;
    }

    private void onCloudListLoaded(GetCloudAccountListener callback, JsonRestResponse restResponse) {
        // The raw text is saved before parsing, so the store keeps the response even if parsing
        // returns null. In that case the listener gets an empty CloudItemsInfo, never null.
        cacheDao.save(buildCacheKey(), restResponse.toString());
        CloudItemsInfo info = GsonUtil.gsonToBean(restResponse.toString(), CloudItemsInfo.class);
        callback.callback(info == null ? new CloudItemsInfo() : info);
    }

    private static void onCloudListFailed(BizFailListener callback, JsonRestResponse restResponse) {
        callback.callback(restResponse.code(), restResponse.message());
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls build only one
     * shared instance. The public constructor can still create others.
     */
    public static AllCloudAccountService getInstance() {
        if (sharedInstance == null) {
            synchronized (AllCloudAccountService.class) {
                if (sharedInstance == null) {
                    sharedInstance = new AllCloudAccountService();
                }
            }
        }
        return sharedInstance;
    }

    private static void onDetailFailed(BizFailListener bizFailListener, JsonRestResponse restResponse) {
        bizFailListener.callback(restResponse.code(), restResponse.message());
    }

    private static void onInjectAppsFailed(BizFailListener bizFailListener, JsonRestResponse restResponse) {
        bizFailListener.callback(restResponse.code(), restResponse.message());
    }


    //清除云账户列表缓存
    public void clearCache() {
        // Works on the whole store, not only on the key from buildCacheKey.
        cacheDao.clear();
    }

    /**
     * Never returns null. A missing key, a null parse or any exception gives an empty
     * CloudItemsInfo. Passing the text through JSONObject first sends anything that is not a JSON
     * object into the catch.
     */
    public CloudItemsInfo getCachedList() {
        CloudItemsInfo info;
        String cacheKey = buildCacheKey();
        if (cacheDao.has(cacheKey)) {
            try {
                String cacheJsonStr = cacheDao.get(cacheKey);
                JSONObject jsonObject = new JSONObject(cacheJsonStr);
                info = GsonUtil.gsonToBean(jsonObject.toString(), CloudItemsInfo.class);
                return info == null ? new CloudItemsInfo() : info;
            } catch (Exception e) {
                return new CloudItemsInfo();
            }
        } else {
            return new CloudItemsInfo();
        }
    }

    /**
     * The current token goes as a query parameter. On success the response is stored and then
     * parsed; on failure the call is forwarded to failCallback.
     */
    public void getCloudAccountList(GetCloudAccountListener successCallback, BizFailListener failCallback) {
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/cloud/list")
                .param("token", token)
                .success(res -> onCloudListLoaded(successCallback, res))
                .fail(res -> onCloudListFailed(failCallback, res))
                .logTag(logTag)
                .get();
    }


    /**
     * The success listener is handed straight to the request, so this response is neither stored
     * nor parsed here, and no log tag is set.
     */
    public void getDetailInjectAppinfo(String id, AbstractReqCallBackWithCommonBean<InjectAppDetailInfo> successListener, BizFailListener failListener) {
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/embedment/desktop/get")
                .param("token", token)
                .param("id", id)
                .success(successListener)
                .fail(res -> onDetailFailed(failListener, res))
                .get();
    }

    /**
     * Same flow as the detail request, but without an id and with a list result.
     */
    public void getInjectAppinfos(AbstractReqCallBackWithCommonBean<List<InjectAppInfo>> successListener, BizFailListener failListener) {
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/embedment/desktop/list")
                .param("token", token)
                .success(successListener)
                .fail(res -> onInjectAppsFailed(failListener, res))
                .get();
    }


    /**
     * From getCloudAccountList it always receives a non-null value.
     */
    public interface GetCloudAccountListener {
        void callback(CloudItemsInfo cloudItemsInfo);
    }



}
