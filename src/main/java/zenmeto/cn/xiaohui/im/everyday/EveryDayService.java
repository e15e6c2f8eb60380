/*
 * Fetches the daily-info list for the current user, keeps its raw JSON in a per-user key-value
 * cache and delivers a parsed Info to a listener. getEveryDayInfo takes one of three paths. If the
 * feature is off, it clears the cache and returns null. If the device is offline, it returns the
 * cached copy. Otherwise a request runs: success refreshes or clears the cache, and failure falls
 * back to the cache. Cached and fresh data both pass through parseInfo with a template, so the
 * polling setting decides whether all entries or a single entry is delivered.
 */
package zenmeto.cn.xiaohui.im.everyday;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;
import com.orhanobut.logger.Logger;

import java.util.LinkedList;

import zenmeto.cn.xiaohui.home.CommonInfoService;
import zenmeto.cn.xiaohui.home.Info;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.Template;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EveryDayService {

    private String TAG = "EveryDayService";
    /**
     * Shared instance returned by getInstance; the store and user service are obtained once, when
     * the class loads.
     */
    private static final EveryDayService INSTANCE = new EveryDayService();
    private KeyValueDao cacheDao;
    private UserService userService;


    public EveryDayService() {
        // The store is opened under the TAG name, and entries inside it are keyed per IM user by
        // getCacheKey.
        cacheDao = KeyValueDao.getDao(TAG);
        userService = UserService.getInstance();
    }
    @NonNull
    private String getCacheKey(String imUserName) {
        // Example: IM user "u1" maps to "everyday_dept_u1", so one user never reads another user's
        // cached list.
        return "everyday_dept_" + imUserName;
    }


    public static final EveryDayService getInstance() {
        return INSTANCE;
    }

    /**
     * Runs on the thread the request delivers on, not the main thread. A non-empty "data" array is
     * cached as its raw string before parsing, so getCacheInfo can parse it again later. A missing
     * or empty array removes the entry and reports null.
     */
    private void onFunctionListSuccess(User user, Template template, CommonInfoService.InfoListenter infoListenter, JsonRestResponse jsonRestResponse) {
        Logger.t("everyday").json(jsonRestResponse.toString());
        LogUtils.i(TAG,jsonRestResponse.toString());
        JSONArray jsonArray = jsonRestResponse.optJSONArray("data");
        if(jsonArray != null && jsonArray.length() > 0) {
            cacheDao.save(getCacheKey(user.getImUser()), jsonArray.toString());
            //解析
            Info info = parseInfo(jsonArray,template);
            infoListenter.callback(info);
        }else {
            cacheDao.remove(getCacheKey(user.getImUser()));
            infoListenter.callback(null);
        }
    }

    /**
     * 解析每日信息列表；未开启轮播时只保留当前服务器的条目，没有则取第一条
     */
    private Info parseInfo(JSONArray jsonArray,Template template) {
        Info info = new Info();
        info.setType(-6);
        EveryDayItem defaultEveryDayItem = null;
        EveryDayItem firstEveryDayItem = null;
        LinkedList<EveryDayItem> everyDayItemsTemp = new LinkedList<>();
        // With polling enabled, every parsed entry is kept in order; otherwise at most one is
        // delivered.
        boolean isEnable = template.isEverydaypollEnable();
        long chatServerId = ChatServerService.getInstance().getCurrentChatServerId();
        for(int i = 0 ;i < jsonArray.length(); i ++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if(jsonObject != null) {
                EveryDayItem everyDayItem = new EveryDayItem();
                everyDayItem.setIcon(jsonObject.optString("icon"));
                everyDayItem.setFunction_title(jsonObject.optString("function_title"));
                everyDayItem.setCompany_name(jsonObject.optString("company_name"));
                long chatServerId1 = jsonObject.optLong("chatserver_id");
                everyDayItem.setChatServerId(chatServerId1);
                everyDayItem.setCreate_time(jsonObject.optLong("create_time"));
                everyDayItem.setFunction_type(jsonObject.optString("function_type"));
                everyDayItem.setLink_url(jsonObject.optString("link_url"));
                everyDayItem.setContent(jsonObject.optString("content"));
                everyDayItem.setCompanyLogo(jsonObject.optString("company_logo"));
                everyDayItemsTemp.add(everyDayItem);
                // Each match overwrites the previous one, so the last match wins: with ids [3, 7,
                // 7] and current id 7, the third entry is chosen. A missing "chatserver_id" reads
                // as 0.
                if (chatServerId == chatServerId1&&!isEnable) {
                    defaultEveryDayItem = everyDayItem;
                }
                // Records the first element that parsed as an object; elements that are not JSON
                // objects are skipped and are never counted.
                if (everyDayItemsTemp.size() ==1&&!isEnable) {
                    firstEveryDayItem = everyDayItem;
                }
            }
        }
        if(!isEnable) {
            LinkedList<EveryDayItem> everyDayItems = new LinkedList<>();
            // If no entry belongs to the current server, the first entry is used instead; an array
            // with no JSON objects yields an empty list.
            if(defaultEveryDayItem == null) {
                defaultEveryDayItem = firstEveryDayItem;
            }
            if(defaultEveryDayItem != null) {
                everyDayItems.add(defaultEveryDayItem);
            }
            info.setEveryDayItems(everyDayItems);
        }else {
            info.setEveryDayItems(everyDayItemsTemp);
        }
        return info;

    }

    private void onFunctionListFailure(CommonInfoService.InfoListenter infoListenter, JsonRestResponse jsonRestResponse) {
        // A failed request is answered with the cached list, which is null when nothing is cached.
        infoListenter.callback(getCacheInfo());
    }


    private void notifyCachedInfo(CommonInfoService.InfoListenter infoListenter) {
        infoListenter.callback(getCacheInfo());
    }
    /**
     * Runs on an IO thread. Because the cache is cleared here, a later offline call also yields
     * null.
     */
    private void onEveryDayDisabled(User user,CommonInfoService.InfoListenter infoListener ) {
        cacheDao.remove(getCacheKey(user.getImUser()));
        infoListener.callback(null);
    }


    /**
     * Parses the stored raw array again, using the template current at the time of the call.
     * Returns null when nothing is stored, when the array is empty, or when the text is not valid
     * JSON; only the last case is logged.
     */
    public  Info getCacheInfo(){
        Template currentTemplate = TemplateService.getInstance().getCurrentTemplate();
        String imUser = userService.getCurrentUser().getImUser();
        String cacheValue = cacheDao.get(getCacheKey(imUser));
        if(!TextUtils.isEmpty(cacheValue)) {
            try {
                JSONArray jsonArray = new JSONArray(cacheValue);
                if(jsonArray.length() >0) {
                    Info info = parseInfo(jsonArray,currentTemplate);
                    return info;
                }
            } catch (JSONException e) {
                Log.e(TAG,e.getMessage(),e);
            }
        }
        return null;
    }
    /**
     * 在线刷新，离线时返回缓存
     */
    public void getEveryDayInfo(CommonInfoService.InfoListenter infoListener) {
        // Each path ends in a listener call made off the main thread: either directly on an IO
        // thread, or through request callbacks that are told not to switch to the main thread.
        Template currentTemplate = TemplateService.getInstance().getCurrentTemplate();
        LogUtils.i(TAG,currentTemplate.isEveryDayEnable() ? "true":"false" );
        LogUtils.i(TAG,"getEveryDayInfo");
        User currentUser = userService.getCurrentUser();
        if(currentTemplate.isEveryDayEnable()) {
            // When offline, the request is skipped and the answer comes from the cache.
            if(!XiaohuiApp.getApp().isConnected()) {
                ThreadPoolUtils.executeOnIo(()->notifyCachedInfo(infoListener));
                return;
            }
            // Requests entries of function type "8" for the user's chat server and IM user.
            HotTubRestRequest.build()
                    .url("/hottub/chatserver/function/list")
                    .param("chatserver_id", currentUser.getChatServerId())
                    .param("im_user_name", currentUser.getImUser()).param("function_type", "8")
                    .successOnMainThread(false)
                    .failOnMainThread(false)
                    .success((jsonRestResponse -> onFunctionListSuccess(currentUser, currentTemplate, infoListener, jsonRestResponse)))
                    .fail((jsonRestRes -> onFunctionListFailure(infoListener, jsonRestRes)))
                    .get();
        }else {
            ThreadPoolUtils.executeOnIo(() -> onEveryDayDisabled(currentUser, infoListener));
        }
    }

}
