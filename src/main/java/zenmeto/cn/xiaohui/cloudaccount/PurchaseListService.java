/*
 * Loads the current user's purchase list and keeps a JSON copy of it in a key-value store. When
 * the app reports no connection, getPurchaseList answers from getCachedList. Otherwise it posts
 * the user's token to the server, and the success handler stores and parses the response's data
 * array before passing it on. Failures forward the response code and message.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.model.PurchaseListBean;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;

public class PurchaseListService {

    /**
     * The volatile field and the second null check in getInstance make sure every thread sees one
     * fully built instance.
     */
    private static volatile PurchaseListService instance;

    private UserService userService;

    private final static String CACHE_KEY = "OFFLINE_PURCHSELIST_DATA_LIST";

    private KeyValueDao cacheDao;

    public PurchaseListService() {
        userService = UserService.getInstance();
        cacheDao = KeyValueDao.getDao("purchaseList");
    }

    public static PurchaseListService getInstance() {
        if (instance == null) {
            synchronized (PurchaseListService.class) {
                if (instance == null) {
                    instance = new PurchaseListService();
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        cacheDao.clear();
    }

    /**
     * A missing key or any parse error yields an empty, unmodifiable list, not null.
     */
    public List<PurchaseListBean> getCachedList() {
        if (cacheDao.has(CACHE_KEY)) {
            try {
                return GsonUtil.jsonToList(cacheDao.get(CACHE_KEY), new TypeToken<List<PurchaseListBean>>() {
                }.getType());
            } catch (Exception e) {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }
    }

    public void getPurchaseList(GetPurchaseListListener listener, BizFailListener failListener) {
        // Offline calls never reach failListener; the listener gets the cached data, which may be
        // empty.
        if (!XiaohuiApp.getApp().isConnected()) {
            listener.call(getCachedList());
            return;
        }
        ChatServerRequest.build()
                .url("/business/user/purchase/list")
                .param("token", userService.getCurrentUserToken())
                .success((s) -> onPurchaseListResponse(listener, s))
                .fail((s) -> onPurchaseListFailure(failListener, s))
                .post();
    }

    private void onPurchaseListResponse(GetPurchaseListListener listener, JsonRestResponse resp) {
        // If the response has no data array, the listener receives null. The offline path instead
        // gives an empty list when nothing is cached.
        List<PurchaseListBean> datas = null;
        JSONArray jsonArray = resp.optJSONArray("data");
        if (jsonArray != null) {
            cacheDao.save(CACHE_KEY, jsonArray.toString());
            datas = GsonUtil.jsonToList(jsonArray.toString(), new TypeToken<List<PurchaseListBean>>() {
            }.getType());
        }
        listener.call(datas);
        clearCache();
    }

    /**
     * Only the response's code and message reach the caller's fail listener.
     */
    private static void onPurchaseListFailure(BizFailListener listener, JsonRestResponse resp) {
        listener.callback(resp.code(), resp.message());
    }

    public interface GetPurchaseListListener {
        void call(List<PurchaseListBean> beans);
    }

}
