/*
 * Builds the home-screen information list from the server's latest-dynamics request and a
 * per-chat-server key-value cache of that request's last JSON array, with an IM entry placed first
 * when the current user has IM enabled. In listCommonInfo, listLatestCloudAccountInfo first gets
 * the list (from the cache when offline, otherwise from the server, saving the raw array).
 * appendImInfos then puts the IM info in front and posts the result to the main thread.
 * getCommonCachedInfoList does the same from caches only. getInfos turns every JSON array into
 * Info objects. The singleton and its "home.info" store are shared by all calls.
 */
package zenmeto.cn.xiaohui.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonInfoService {

    /**
     * volatile so a thread that sees a non-null instance also sees it fully constructed, which the
     * unlocked first check depends on.
     */
    private static volatile CommonInfoService instance;

    /**
     * Double-checked locking: the outer check skips the lock once created, and the inner check
     * stops two threads that both saw null from creating two instances.
     */
    public static CommonInfoService getInstance(){
        if(instance == null){
            synchronized (CommonInfoService.class) {
                if (instance == null) {
                    instance = new CommonInfoService();
                }
            }
        }
        return instance;
    }

    /**
     * Same store is read by getCachedLatestList and written by listLatestCloudAccountInfo, so both
     * must use the same key.
     */
    private KeyValueDao keyValueDao = KeyValueDao.getDao("home.info");

    /**
     * The key ends with the current chat server id, so each server keeps its own cached list; id 3
     * gives "OFFLINE_INFO_LATEST_DATA_LIST_3".
     */
    public static final String getLatestCacheKey() {
        return "OFFLINE_INFO_LATEST_DATA_LIST_" + ChatServerService.getInstance().getCurrentChatServerId();
    }

    /**
     * The IM entry, when not null, always comes before appendInfoList, and the listener is called
     * through postMain in both branches.
     */
    public void appendImInfos(InfoListListenter finishedListener, boolean imEnable, List<Info> appendInfoList) {
        List infoList = new LinkedList();
        if (imEnable) {
            CommonMessageService.getInstance().getLastestMessageInfo(info -> {
                if (info != null) infoList.add(info);
                infoList.addAll(appendInfoList);
                XiaohuiApp.getApp().postMain(() -> {
                    finishedListener.callback(infoList);
                });
            });
        } else {
            infoList.addAll(appendInfoList);
            XiaohuiApp.getApp().postMain(() -> {
                finishedListener.callback(infoList);
            });
        }
    }

    /**
     * Never null: a missing key or a value that fails to parse yields an empty list.
     */
    @NonNull
    public List<Info> getCachedLatestList() {
        String latestCacheKey = getLatestCacheKey();
        if (keyValueDao.has(latestCacheKey)) {
            try {
                String value = keyValueDao.get(latestCacheKey);
                JSONArray array = new JSONArray(value);
                return getInfos(array);
            } catch (Exception e) {

            }
        }
        return Collections.emptyList();
    }

    public void getCommonCachedInfoList(InfoListListenter infoListListenter) {
        boolean imEnable = UserService.getInstance().getCurrentUser().getImEnable();
        //读取缓存中的最近信息
        List<Info> cachedLatestList = getCachedLatestList();
        // imEnable and the cached list are read on the calling thread before the task starts; the
        // task only adds the cached IM info in front.
        ThreadPoolUtils.executeOnShortTask(() -> {
            List<Info> infoList = new LinkedList<>();
            if (imEnable) {
                Info imInfo = CommonMessageService.getInstance().getCacheImInfo();
                if (imInfo != null) {
                    infoList.add(imInfo);
                }
            }
            infoList.addAll(cachedLatestList);
            XiaohuiApp.getApp().postMain(() -> {
                infoListListenter.callback(infoList);
            });
        });
    }

    /**
     * Each array element becomes one Info; missing keys get the opt defaults, 0 for numbers and ""
     * for strings, and business_id stays unset when absent or is converted with toString, so 42
     * becomes "42".
     */
    @NonNull
    public List<Info> getInfos(JSONArray data) throws JSONException {
        List<Info> list = new ArrayList<>(data.length());
        for(int i = 0; i < data.length(); i++){
            // A non-object element makes this throw, so callers report the whole list as failed
            // rather than skipping the element.
            JSONObject jsonObject = data.getJSONObject(i);
            Info info = new Info();
            info.setType(jsonObject.optInt("type"));
            info.setSubType(jsonObject.optInt("sub_type"));
            Object o = jsonObject.opt("business_id");
            if(o != null) info.setBusinessId(o.toString());
            info.setCreateAt(jsonObject.optLong("created_at"));
            info.setContent(jsonObject.optString("content"));
            info.setUrl(jsonObject.optString("url"));
            info.setUnReadTotal(jsonObject.optLong("unread_total"));
            list.add(info);
        }
        return list;
    }

    /**
     * A null pageOff or pageSize leaves that parameter out of the request; unlike the latest list,
     * this result is not cached.
     */
    public void listCloudAccountInfo(Integer pageOff , Integer pageSize, InfoListListenter successCallback, BizFailListener failCallback){
        //分页加载
        final JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/dynamic/list")
                .param("token", UserService.getInstance().getCurrentUserToken());
        if(pageOff!=null){
            requestWrapper.param("page_num", pageOff);
        }
        if(pageSize!=null){
            requestWrapper.param("mPageSize", pageSize);
        }
        requestWrapper.success((response)->{
                    try{
                        successCallback.callback(getInfos(response.getJSONArray("data")));
                    }catch (Exception ex){
                        Log.e("main","get home page info error!",ex);
                        // Parse errors reach the caller as code -1 with "System error".
                        failCallback.callback(-1,"System error");
                    }
                }).fail((response)->{
                    failCallback.callback(response.code(),response.message());
                }).get();
    }

    /**
     * On failure the caller gets failCallback and then still gets finishedListener, holding only
     * the IM entry or nothing.
     */
    public void listCommonInfo(InfoListListenter finishedListener,BizFailListener failCallback){
        boolean imEnable = UserService.getInstance().getCurrentUser().getImEnable();
        listLatestCloudAccountInfo(new InfoListListenter() {
            @Override
            public void callback(@NonNull List<Info> infoList) {
                appendImInfos(finishedListener, imEnable, infoList);
            }
        }, new BizFailListener() {
            @Override
            public void callback(int code,String msg) {
                failCallback.callback(code, msg);
                appendImInfos(finishedListener, imEnable, Collections.emptyList());
            }
        });
    }

    /**
     * Offline, the cached list is delivered on an IO thread; online, success and failure callbacks
     * run off the main thread because of the two OnMainThread(false) flags.
     */
    public void listLatestCloudAccountInfo(InfoListListenter successCallback, BizFailListener failCallback){
        //离线
        if (!XiaohuiApp.getApp().isConnected()) {
            ThreadPoolUtils.executeOnIo(() -> {
                successCallback.callback(getCachedLatestList());
            });
        } else {
            ChatServerRequest.build()
                    .url("/business/user/dynamic/getlatest")
                    .param("token", UserService.getInstance().getCurrentUserToken())
                    .success((response) -> {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            // The raw array is saved before parsing, so a later offline read gets
                            // it even if parsing here throws.
                            keyValueDao.save(getLatestCacheKey(), data.toString());
                            successCallback.callback(getInfos(data));
                        } catch (Exception ex) {
                            Log.e("main", "get home page info error!", ex);
                            failCallback.callback(-1, "System error");
                        }
                    })
                    .successOnMainThread(false)
                    .failOnMainThread(false)
                    .fail((response) -> failCallback.callback(response.code(), response.message())).get();
        }
    }

    /**
     * Callback for a single Info, which may be null.
     */
    public interface InfoListenter {
        void callback(@Nullable Info info);
    }


}
