/*
 * Loads the current user's workstations through three chained requests and caches the result per
 * user. The token request's data string authorizes a request for the user's workstation list. That
 * list's device ids are joined into one detail request, whose entries take their names from the
 * first list. The named entries are saved as JSON under cacheKey before reaching the success
 * listener. When offline, the cached list is returned with no request. Most failures call the
 * success listener with an empty list and then the fail listener, so callers must handle both
 * firing. A token failure with code 500 counts as an empty success.
 */
package zenmeto.cn.xiaohui.cloudaccount.workstation;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;

public class WorkstationService {

    private UserService userService = UserService.getInstance();

    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile WorkstationService instance;

    private KeyValueDao cacheDao = KeyValueDao.getDao("WorkstationList");

    /**
     * Static, and first built when the class loads, from the user at that moment. getCachedList
     * rebuilds it for the current user, and onDeviceDetailResponse saves under whatever value it
     * last held.
     */
    private static String cacheKey = "OFFLINE_DATA_LIST" + UserService.getInstance().getCurrentUser().getImUser();

    public static WorkstationService getInstance() {
        if (instance == null) {
            synchronized (WorkstationService.class) {
                if (instance == null) {
                    instance = new WorkstationService();
                }
            }
        }
        return instance;
    }



    /**
     * A non-null token moves on to the list request. A null token ends with an empty list and no
     * failure call.
     */
    private void onTokenResponse(GetDataListListener successListener, BizFailListener failListener, JsonRestResponse response) {
        String token = response.optString("data");
        if (token != null) {
            getDataList(token, successListener, failListener);
        } else {
            successListener.call(new ArrayList<>());
        }
    }

    public void clearCache(){
        cacheDao.clear();
    }

    /**
     * Refreshes cacheKey first. A missing entry and JSON that fails to parse both give an
     * immutable empty list.
     */
    public List<WorkstationBean> getCachedList(){
        cacheKey = "OFFLINE_DATA_LIST" + UserService.getInstance().getCurrentUser().getImUser();
        if(cacheDao.has(cacheKey)) {
            try {
                String jsonStr = cacheDao.get(cacheKey);
                return GsonUtil.jsonToList(jsonStr, new TypeToken<List<WorkstationBean>>() {
                }.getType());
            }catch (Exception t) {
                return Collections.emptyList();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Code 500 is treated as having no workstations, so the caller sees an empty list and no
     * error. Any other code goes only to failListener.
     */
    private static void onTokenFailure(GetDataListListener successListener, BizFailListener failListener, JsonRestResponse response) {
        if(response.code()==500)
            successListener.call(new ArrayList<>());
        else
            failListener.callback(response.code(),response.message());
    }

    /**
     * When offline, the cached list is delivered synchronously and no request is made.
     */
    public void getCodiggerToken(GetDataListListener successListener, BizFailListener failListener) {
        if (!XiaohuiApp.getApp().isConnected()) {
            successListener.call(getCachedList());
            return;
        }
        ChatServerRequest.build()
                .url("/codigger/useroauth/genTokenByPowerBabe")
                .param("token", userService.getCurrentUserToken())
                .param("imUserName", userService.getCurrentUser().getImUser())
                .param("chatserverId", userService.getCurrentUser().getChatServerId())
                .contentType(JsonRestRequest.jsonType)
                .host("https://codigger.com/web-api/system-keeping")
                .success(response -> onTokenResponse(successListener, failListener, response))
                .fail(response -> onTokenFailure(successListener, failListener, response))
                .post();
    }

    /**
     * The caller gets an empty list first and then the error.
     */
    private static void onDataListFailure(GetDataListListener successListener, BizFailListener failListener, JsonRestResponse response) {
        successListener.call(new ArrayList<>());
        failListener.callback(response.code(),response.message());
    }

    /**
     * An empty parsed list is passed on with no further request. Missing data gives an empty list
     * plus a failure carrying the body's code field.
     */
    private void onDataListResponse(GetDataListListener successListener, String token, BizFailListener failListener, JsonRestResponse response) {
        JSONArray jSONArray=response.optJSONArray("data");
        if (jSONArray != null) {
            List<WorkstationBean> workstationBeans= GsonUtil.jsonToList(jSONArray.toString(), new TypeToken<List<WorkstationBean>>(){}.getType());
            if(workstationBeans.isEmpty()){
                successListener.call(workstationBeans);
            }else {
                HashMap<String,String> nameMappings=new HashMap<>();
                String ids="";
                // Example: device ids a1 and b2 build "a1,b2," and map Ka1 and Kb2 to their names.
                // The trailing comma is then cut, and "a1,b2" goes to getDeviceDetailList with the
                // map.
                for(int i=0;i<workstationBeans.size();i++){
                    ids+=workstationBeans.get(i).getDeviceId()+",";
                    nameMappings.put("K"+workstationBeans.get(i).getDeviceId(), workstationBeans.get(i).getWorkstationName());
                }
                if(ids.length()>0) {
                    getDeviceDetailList(token, ids.substring(0, ids.length() - 1), nameMappings, successListener, failListener);
                    return;
                }else{
                    successListener.call(new ArrayList<>());
                    failListener.callback(response.optInt("code"),response.message());
                }
            }
        }else{
            successListener.call(new ArrayList<>());
            failListener.callback(response.optInt("code"),response.message());
        }
    }

    public void getDataList(String token, GetDataListListener successListener, BizFailListener failListener) {
        ChatServerRequest.build()
                .url("/workstationOwner/queryMyWorkstations")
                .header("Authorization", token)
                .contentType(JsonRestRequest.formType)
                .host("https://codigger.com/web-api/system-keeping")
                .success(response -> onDataListResponse(successListener, token, failListener, response))
                .fail(response -> onDataListFailure(successListener, failListener, response))
                .get();
    }

    /**
     * Names are matched through device_id with the same K prefix, so a detail entry with no
     * matching owner entry gets a null name. Only a non-empty result replaces the cache; an empty
     * list is still delivered but leaves the earlier cache in place.
     */
    private void onDeviceDetailResponse(HashMap<String,String> nameMappings,GetDataListListener successListener, BizFailListener failListener, JsonRestResponse response) {
        JSONArray jSONArray=response.optJSONArray("data");
        if (jSONArray != null) {
            List<WorkstationBean> workstationBeans= GsonUtil.jsonToList(jSONArray.toString(), new TypeToken<List<WorkstationBean>>(){}.getType());
            if(!workstationBeans.isEmpty()){
                for(int i=0;i<workstationBeans.size();i++){
                    workstationBeans.get(i).setWorkstationName(nameMappings.get("K"+workstationBeans.get(i).getDevice_id()));
                }
                // Clears the WorkstationList DAO before the new list is written under cacheKey.
                clearCache();
                cacheDao.save(cacheKey, GsonUtil.gsonString(workstationBeans));
            }
            successListener.call(workstationBeans);
        }else{
            successListener.call(new ArrayList<>());
            failListener.callback(response.optInt("code"),response.message());
        }
    }

    private static void onDeviceDetailFailure(GetDataListListener successListener, BizFailListener failListener, JsonRestResponse response) {
        successListener.call(new ArrayList<>());
        failListener.callback(response.optInt("code"),response.message());
    }

    /**
     * deviceIds is the comma-joined list built in onDataListResponse, and the same token goes in
     * the Authorization header.
     */
    public void getDeviceDetailList(String token, String deviceIds, HashMap<String,String> nameMappings,GetDataListListener successListener, BizFailListener failListener) {

        ChatServerRequest.build()
                .url("/mudem/device_id_list")
                .header("Authorization", token)
                .param("device_ids",deviceIds)
                .contentType(JsonRestRequest.formType)
                .host("https://codigger.com/web-api/gateway")
                .success(response -> onDeviceDetailResponse(nameMappings, successListener, failListener, response))
                .fail(response -> onDeviceDetailFailure(successListener, failListener, response))
                .get();
    }

    /**
     * Receives the resulting list, on success and also as an empty list on most failure paths.
     */
    public interface GetDataListListener{
        void call(List<WorkstationBean> dataList);
    }
}
