/*
 * Wraps the chat server's desktop endpoints behind one shared client. Each public method builds a
 * request that carries the current user token, and a private success or fail handler receives the
 * reply. Success handlers parse the JSON into Desktop, device or verify-code objects and call the
 * caller's listener; fail handlers pass on the server's code and message, while parse errors in
 * the list handlers are reported as -104. The list call saves the raw data array as JSON text
 * under one key in a key-value store. getCachedList reads that text back when the device is
 * offline or when listPreferCached finds data, and successful save, update, delete, batch delete
 * and share-add calls empty the whole store. setUserNameAndDomain must run before the filtered
 * list calls, because they send those two fields.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DesktopService {
    /**
     * The single key under which onListDesktops stores the raw data array string. getCachedList
     * parses it again with getDesktopList on every read, so the cache holds JSON text, not Desktop
     * objects.
     */
    private static final String offlineListKey="OFFLINE_DESKTOP_DATA_LIST";
    /**
     * Taken once when the singleton is built. The token itself is not kept here; each request
     * method asks this service for it at call time.
     */
    private UserService userService=UserService.getInstance();
    /**
     * The store is opened under the name desktop. clearCache calls clear on this whole store
     * rather than removing only offlineListKey.
     */
    private KeyValueDao cacheDao=KeyValueDao.getDao("desktop");
    /**
     * domain and userName stay null until setUserNameAndDomain runs. listWithoutAllowShared and
     * listWithoutShared send both values as they stand, and listWithoutShared1 sends only
     * userName.
     */
    private String domain;
    private String userName;

    private DesktopService(){

    }
    /**
     * volatile makes a fully constructed instance visible to threads that read it in the
     * unsynchronized first check of getInstance.
     */
    private static volatile DesktopService instance;
    public static DesktopService getInstance(){
        if (instance==null){
            //可能会存在多个线程同时进入的判断为null情况
            synchronized (DesktopService.class){
                // 如果为空，进入重新判断，若为null,实例化对象
                if (instance==null){
                    //多个线程同时等待此处的锁对象，但是也只有获取到锁的一个线程可以执行后续代码，所以此处也不存在多线程的问题
                    instance=new DesktopService();
                }
            }
        }
        return instance;
    }

    /**
     * Only stores the two values for later list filters; no request is sent and the cache is not
     * touched. A request that was already built keeps the values it was given.
     */
    public void setUserNameAndDomain(String username, String domain){
        this.userName=username;
        this.domain=domain;
    }
    /**
     * When offline, the listener gets the cached list synchronously and no request is made; the
     * list is empty if nothing was cached or the cache fails to parse. When online, the server's
     * list replaces the cache. The offline path calls successCallback without a null check, so
     * callers must pass one.
     */
    public void list(ListListener successCallback, BizFailListener failCallback){
        if (!XiaohuiApp.getApp().isConnected()){
            successCallback.callback(getCachedList());
            return;
        }
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/list")
                .param("token",token)
                .success(response-> onListDesktops(successCallback,failCallback,response))
                .fail(response-> failListDesktops(failCallback ,response))
                .get();
    }
    /**
     * Checks the cache first: a non-empty cached list goes straight to the listener without
     * contacting the server. An empty cache falls through to list, including one holding an empty
     * array saved from an earlier server reply, so an account with zero desktops triggers a
     * request on every call.
     */
    public void listPreferCached(ListListener successCallback, BizFailListener failCallback){
        List<Desktop> list=getCachedList();
        if (list==null||list.isEmpty()){
            list(successCallback,failCallback);
        }else{
            successCallback.callback(list);
        }

    }
    /**
     * Never returns null: a missing key and any parse failure both give Collections.emptyList,
     * which cannot be added to. Each call parses the stored string again into new Desktop objects,
     * so changes made to a returned Desktop are not kept.
     */
    public List<Desktop> getCachedList(){
        if (cacheDao.has(offlineListKey)){
            try {
                String listData=cacheDao.get(offlineListKey);
                return getDesktopList(new JSONArray(listData));
            }catch (Exception ex){
                return Collections.emptyList();
            }
        }else{
            return Collections.emptyList();
        }
    }
    /**
     * Parses before saving, so a reply whose data is missing or holds a non-object element throws
     * before the cache is written, and the previously cached list survives. An exception thrown by
     * successCallback is caught here too and also reported through failCallback, after the cache
     * has already been saved.
     */
    private void onListDesktops(ListListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try{
            JSONArray desktopArray=response.getJSONArray("data");
            List<Desktop> list=getDesktopList(desktopArray) ;
            // Stores the array text exactly as received, so fields that getDesktopList does not
            // read are kept in the cache too.
            cacheDao.save(offlineListKey,desktopArray.toString());
            if (successCallback!=null){
                successCallback.callback(list);
            }
        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            if (failCallback!=null){
                // -104 is a code set inside this class for a local failure and is not taken from
                // the response; the same pair is used by every list handler.
                failCallback.callback(-104,"系统错误");
            }
        }
    }
    /**
     * The pattern shared by every fail handler in this class: pass the response's code and message
     * on unchanged, and do nothing when no fail listener was given.
     */
    private static void failListDesktops(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Creates a desktop by posting its fields, password included, as parameters. domain is always
     * passed to param, whereas update adds it only when non-null. Nothing from the reply is parsed
     * or cached.
     */
    public void save(Desktop desktop ,BizIgnoreResultListener successCallback, BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        LogUtils.v("desktop","save action begin....");
        ChatServerRequest.build()
                .url("/business/user/desktop/add")
                .param("token",token)
                .param("name",desktop.getName())
                .param("ip",desktop.getIp())
                .param("port",desktop.getPort())
                .param("domain",desktop.getDomain())
                .param("username",desktop.getUserName())
                .param("password", desktop.getPassword())
                .param("src_id",desktop.getSrcId())
                .param("type",desktop.getType())
                .param("p2p_id",desktop.getP2p_id())
                .success(response-> onSaveDesktop(successCallback,response))
                .fail(response-> failSaveDesktop(failCallback,response))
                .post();
    }
    /**
     * The listener runs before clearCache, so a listener that synchronously calls listPreferCached
     * still reads the list from before the save. The same order holds in the delete, batch delete,
     * update and share-add handlers.
     */
    private void onSaveDesktop(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        if (successCallback!=null){
            successCallback.callback();
        }
        clearCache();
    }
    private static void failSaveDesktop(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }
    /**
     * Counts by fetching the editable list with no types filter and taking its size; for example,
     * three entries in data give 3. The cache is neither read nor written and there is no offline
     * fallback, so errors arrive through failCallback.
     */
    public void countMyDesktop(CountListener successCallback, BizFailListener failCallback){
        listWithoutShared(null,desktops->dispatchCount(successCallback,desktops),failCallback);
    }
    /**
     * desktops is never null here, because onListWithoutShared only passes the result of
     * getDesktopList.
     */
    private static void dispatchCount(CountListener successCallback, List<Desktop> desktops) {
        if (successCallback!=null){
            successCallback.callback(desktops.size());
        }
    }
    /**
     * Deletes one desktop with a GET request that sends its id as desktop_id; the cache is cleared
     * only after the server reports success.
     */
    public void delete(String businessId, BizIgnoreResultListener successCallback, BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        LogUtils.v("desktop","delete action begin....");
        ChatServerRequest.build()
                .url("/business/user/desktop/delete")
                .param("token",token)
                .param("desktop_id",businessId)
                .success(response-> onDeleteDesktop(successCallback,response))
                .fail(response-> failDeleteDesktop(failCallback,response))
                .get();
    }

    private void onDeleteDesktop(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        if (successCallback!=null){
            successCallback.callback();
        }
        clearCache();
    }

    private static void failDeleteDesktop(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }
    /**
     * Returns without calling either listener when deleteIds is null or empty. Ids are joined with
     * commas, so ["12","34"] becomes "12,34". The comma test looks at the text built so far, so a
     * leading empty id adds no separator: ["","5"] becomes "5".
     */
    public void deleteDesktops(List<String> deleteIds, BizIgnoreResultListener successCallback, BizFailListener failCallback){
        if (deleteIds==null||deleteIds.isEmpty())return;
        String desktopIds="";
        for (String deleteId:deleteIds){
            if (!TextUtils.isEmpty(desktopIds)){
                desktopIds+=",";
            }
            desktopIds+=deleteId;
        }
        LogUtils.v("desktop",desktopIds);
        String token=userService.getCurrentUserToken();
        // Sent with the JSON content type; desktop_ids is a single comma-separated string, not an
        // array.
        ChatServerRequest.build()
                .url("/business/user/desktop/batchDel")
                .contentType(JsonRestRequest.jsonType)
                .param("token",token)
                .param("desktop_ids",desktopIds)
                .success(response-> onBatchDeleteDesktops(successCallback,response))
                .fail(response-> failBatchDeleteDesktops(failCallback,response))
                .post();
    }

    /**
     * Static, so it reaches the cache through getInstance(), which returns the same singleton that
     * sent the request.
     */
    private static void onBatchDeleteDesktops(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        if (successCallback!=null){
            successCallback.callback();
        }
        getInstance().clearCache();
    }

    private static void failBatchDeleteDesktops(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Edits a desktop by desktop_id. Unlike save, it sends no src_id, type or p2p_id.
     */
    public void update(Desktop desktop ,BizIgnoreResultListener successCallback,BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        LogUtils.v("desktop","save action begin....");
        JsonRestRequest.RequestWrapper wrapper=ChatServerRequest.build()
                .url("/business/user/desktop/edit")
                .param("token",token)
                .param("desktop_id",desktop.getId())
                .param("name",desktop.getName())
                .param("ip",desktop.getIp())
                .param("port",desktop.getPort())
                .param("username",desktop.getUserName())
                .param("password", desktop.getPassword());

        // A null domain leaves the parameter out entirely. For example, a desktop with a null
        // domain sends only token, desktop_id, name, ip, port, username and password.
        if (desktop.getDomain()!=null)
            wrapper.param("domain",desktop.getDomain());
        wrapper.success(response-> onUpdateDesktop(successCallback,response))
                .fail(response-> failUpdateDesktop(failCallback,response))
                .post();
    }

    private void onUpdateDesktop(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        if (successCallback!=null){
            successCallback.callback();
        }
        clearCache();
    }

    private static void failUpdateDesktop(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * desktopIds is sent exactly as the caller formatted it; no joining happens here. This is the
     * only request in the class that asks for its callbacks on the main thread. Its success
     * handler does not clear the cache, so getCachedList keeps the order saved by the last list
     * call.
     */
    public void sortDesktops(String desktopIds, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/sort")
                .param("token",token)
                .param("desktop_ids",desktopIds)
                .successOnMainThread(true)
                .failOnMainThread(true)
                .success(response-> onSortDesktops(successCallback,response))
                .fail(response-> failSortDesktops(failCallback,response))
                .post();
    }

    private static void onSortDesktops(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        if (successCallback!=null){
            successCallback.callback();
        }
    }

    private static void failSortDesktops(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Uses the same guard and comma joining as deleteDesktops: null or empty input returns with no
     * callback, and ["7","8"] is posted as JSON with desktop_ids "7,8". The raw response goes to
     * the ReqCallback without parsing.
     */
    public void getUnSelectList(List<String> desktopIds, ReqCallback successCallback,  BizFailListener failCallback){
        if (desktopIds==null||desktopIds.isEmpty())return;
        String newDesktopIds="";
        for (String deleteId:desktopIds){
            if (!TextUtils.isEmpty(newDesktopIds)){
                newDesktopIds+=",";
            }
            newDesktopIds+=deleteId;
        }
        LogUtils.v("desktop",newDesktopIds);
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/relevance")
                .contentType(JsonRestRequest.jsonType)
                .param("token",token)
                .param("desktop_ids",newDesktopIds)
                .success(response-> onGetUnSelectList(successCallback,response))
                .fail(response-> failGetUnSelectList(failCallback,response))
                .post();
    }

    private static void onGetUnSelectList(ReqCallback successCallback, JsonRestResponse response) {
        if (successCallback!=null){
            successCallback.callback(response);
        }
    }

    private static void failGetUnSelectList(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Registers a device described by scanned code data, sending its id as outer_id. The new
     * desktop id comes back through CloudyDesktopIdListener, and the cache is not cleared by this
     * call.
     */
    public void addCloudyDesktopQrCodeDevice(CloudyDesktopDeviceData desktopDeviceData,
                                             CloudyDesktopIdListener successCallback,
                                             BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/adddevice")
                .param("token",token)
                .param("outer_id",desktopDeviceData.getId())
                .param("name",desktopDeviceData.getName())
                .param("ip",desktopDeviceData.getIp())
                .param("port",desktopDeviceData.getPort())
                .param("username",desktopDeviceData.getUserName())
                .param("password",desktopDeviceData.getPassword())
                .param("type",desktopDeviceData.getType())
                .param("mode",desktopDeviceData.getMode())
                .success(response-> dispatchDesktopId(successCallback,response))
                .fail(response-> failAddDevice(failCallback,response))
                .post();
    }

    /**
     * A missing or non-numeric desktop_id makes getLong throw, and the listener then receives -1
     * through the success path; failCallback is never used for that case. If the listener itself
     * throws, it is called a second time with -1.
     */
    private static void dispatchDesktopId(CloudyDesktopIdListener successCallback, JsonRestResponse response) {
        try{
            long id=response.getLong("desktop_id");
            if (successCallback!=null){
                successCallback.callback(id);
            }
        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            if (successCallback!=null){
                successCallback.callback(-1);
            }
        }

    }

    private static void failAddDevice(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Sends the encrypted payload as data. The reply is expected to carry the device description
     * as a JSON string in its own data field.
     */
    public void getCloudyDesktopQrCodeData(String encryptData,
                                           CloudyDeviceListener successCallback ,
                                           BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/encrypt/showdevice")
                .param("token",token)
                .param("data",encryptData)
                .success(response-> onCloudyDeviceData(successCallback,response))
                .fail(response-> failGetCloudyDeviceData(failCallback,response))
                .get();
    }
    /**
     * optString gives an empty string when data is absent. Anything parseCloudyDeviceData then
     * throws reaches the listener as null, never failCallback, so listeners must handle null.
     */
    private void onCloudyDeviceData(CloudyDeviceListener successCallback, JsonRestResponse response) {
        try{
            String jsonData=response.optString("data");
            CloudyDesktopDeviceData deviceData=parseCloudyDeviceData(jsonData) ;
            if (successCallback!=null){
                successCallback.callback(deviceData);
            }
        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            if (successCallback!=null){
                successCallback.callback(null);
            }
        }
    }
    private static void failGetCloudyDeviceData(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }
    /**
     * Requests a pass code for the device given as outer_id; the passcode and expire fields of the
     * reply become a VerifyCodeData.
     */
    public void getVerifyCode(String desktopId,
                              VerifyCodeListener successCallback ,
                              BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/quitdevice")
                .param("token",token)
                .param("outer_id",desktopId)
                .success(response-> onGetVerifyCode(successCallback,response))
                .fail(response-> failGetVerifyCode(failCallback,response))
                .get();

    }
    /**
     * optString and optInt do not throw, so missing fields give an empty code and 0 seconds rather
     * than null. The catch mainly covers an exception thrown by the listener, which is then called
     * again with null.
     */
    private static void onGetVerifyCode(VerifyCodeListener successCallback, JsonRestResponse response) {
        try{
            String verifyCode=response.optString("passcode");
            int validInSec=response.optInt("expire");
            VerifyCodeData codeData=new VerifyCodeData();
            codeData.setVerifyCode(verifyCode);
            codeData.setPeriodSec(validInSec);
            if (successCallback!=null){
                successCallback.callback(codeData);
            }
        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            if (successCallback!=null){
                successCallback.callback(null);
            }
        }

    }

    private static void failGetVerifyCode(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * The payload uses short keys: p is stored as the password, m as the mode, t as the type and u
     * as the user name, while id, ip, name and port keep their own names. Absent keys become empty
     * strings or 0, so only building the JSONObject can throw.
     */
    private CloudyDesktopDeviceData parseCloudyDeviceData(String desktopDeviceRawData) throws JSONException{
        JSONObject deviceDataObject=JSONConstructor.builder(desktopDeviceRawData).build();
        CloudyDesktopDeviceData deviceData=new CloudyDesktopDeviceData();
        deviceData.setId(deviceDataObject.optString("id"));
        deviceData.setIp(deviceDataObject.optString("ip"));
        deviceData.setName(deviceDataObject.optString("name"));
        deviceData.setPort(deviceDataObject.optInt("port"));
        deviceData.setPassword(deviceDataObject.optString("p"));
        deviceData.setMode(deviceDataObject.optInt("m"));
        deviceData.setType(deviceDataObject.optInt("t"));
        deviceData.setUserName(deviceDataObject.optString("u"));
        return deviceData;
    }
    /**
     * Fetches a share description by uuid without changing anything locally; onGetShareDesktop
     * copies the fields from the top level of the response.
     */
    public void getShareDesktop(String uuid , GetListener successCallback, BizFailListener failCallback){
        ChatServerRequest.build()
                .url("/business/user/desktop/share/showfrom")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("uuid",uuid)
                .success(response-> onGetShareDesktop(successCallback,response))
                .fail(response-> failGetShareDesktop(failCallback,response))
                .get();
    }
    /**
     * Accepts a share by uuid. On success it clears the cache, like the other calls that change
     * the account's desktops.
     */
    public void addShareDesktop(String uuid , GetListener successCallback, BizFailListener failCallback){
        ChatServerRequest.build()
                .url("/business/user/desktop/share/addfrom")
                .param("token",UserService.getInstance().getCurrentUserToken())
                .param("uuid",uuid)
                .success(response-> onAddShareDesktop(successCallback,response))
                .fail(response-> failAddShareDesktop(failCallback,response))
                .get();
    }

    /**
     * The listener gets a Desktop that carries only desktop_id, which is an empty string when the
     * reply has none; every other field keeps its default.
     */
    private void onAddShareDesktop(GetListener successCallback, JsonRestResponse response) {
        if (successCallback!=null){
            Desktop desktop=new Desktop();
            desktop.setDesktop_id(response.optString("desktop_id",""));
            successCallback.callback(desktop);
        }
        clearCache();
    }

    private static void failAddShareDesktop(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Reads straight from the response object, not from a nested data object as parseDesktopDetail
     * does. Missing fields default to empty strings, 0 or false, and the listener always receives
     * a non-null Desktop.
     */
    private static void onGetShareDesktop(GetListener successCallback, JsonRestResponse response) {
        Desktop desktop =new Desktop();

        desktop.setFromMobile(response.optString("mobile"));
        desktop.setName(response.optString("desktop_name"));
        desktop.setValidFrom(response.optLong("valid_from"));
        desktop.setValidUntil(response.optLong("valid_until"));
        desktop.setRemark(response.optString("remark"));
        desktop.setAllowShare(response.optBoolean("allow_share"));
        desktop.setPermission(response.optString("privilege"));
        desktop.setDesktop_id(response.optString("desktop_id"));
        desktop.setProperty(response.optInt("property"));
        desktop.setOrigSrcId(response.optInt("orig_src_id"));
        desktop.setNeedSecondVerify(response.optInt("sub_privilege"));
        desktop.setSerial_id(response.optString("serial_code"));
        desktop.setFromNickName(response.optString("nickname"));
        if (successCallback!=null){
            successCallback.callback(desktop);
        }

    }

    private static void failGetShareDesktop(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Asks the server to decode an encrypted desktop payload; as with the device lookup, the
     * result comes back as a JSON string inside data.
     */
    public void getEncryptDesktop(String data , GetListener successCallback, BizFailListener failCallback){
        ChatServerRequest.build()
                .url("/business/user/desktop/encrypt/show")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("data",data)
                .success(response-> onGetEncryptDesktop(successCallback,response))
                .fail(response-> failGetEncryptDesktop(failCallback,response))
                .get();
    }



    /**
     * new JSONObject throws JSONException on an empty or malformed data string, and the listener
     * then receives null. Only JSONException is caught, so an exception thrown by the listener
     * goes back to the request library. The keys srcid and p2pid have no underscore here, unlike
     * src_id and p2p_id in list replies.
     */
    private static void onGetEncryptDesktop(GetListener successCallback, JsonRestResponse response) {
        try{
            JSONObject desktopObject=new JSONObject(response.optString("data"));
            Desktop desktop=new Desktop();
            desktop.setName(desktopObject.optString("name"));
            desktop.setIp(desktopObject.optString("ip"));
            desktop.setPort(desktopObject.optInt("port"));
            desktop.setDomain(desktopObject.optString("domain"));
            desktop.setUserName(desktopObject.optString("username"));
            desktop.setPassword(desktopObject.optString("password"));
            desktop.setSrcId(desktopObject.optInt("srcid"));
            desktop.setType(desktopObject.optInt("type"));
            desktop.setP2p_id(desktopObject.optString("p2pid"));
            desktop.setProperty(desktopObject.optInt("property"));
            desktop.setOrigSrcId(desktopObject.optInt("orig_src_id"));

            if (successCallback!=null){
                successCallback.callback(desktop);
            }
        }catch (JSONException ex){
            Log.e("desktop","error json",ex);
            if (successCallback!=null){
                successCallback.callback(null);
            }
        }
    }

    private static void failGetEncryptDesktop(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    public void getDesktop(String desktopId , GetListener successCallback, BizFailListener failCallback){
        ChatServerRequest.build()
            .url("/business/user/desktop/get")
            .param("token",userService.getCurrentUserToken())
            .param("desktop_id",desktopId)
            .success(response-> parseDesktopDetail(successCallback,response))
            .fail(response-> failGetDesktop(failCallback,response))
            .get();

    }

    /**
     * Passes null to the listener when the reply has no data object, so a success callback does
     * not guarantee a Desktop. Unlike getDesktopList, this reads the id with optInt and derives
     * shareStatus from a boolean.
     */
    private static void parseDesktopDetail(GetListener successCallback, JsonRestResponse response) {
        LogUtils.v("desktop","get desktop response received");
        JSONObject dataObject=response.optJSONObject("data");
        Desktop desktop =null;
        if (dataObject!=null) {
            desktop = new Desktop();

            desktop.setId(String.valueOf(dataObject.optInt("id")));
            desktop.setName(dataObject.optString("name"));
            desktop.setIp(dataObject.optString("ip"));
            desktop.setPort(dataObject.optInt("port"));
            desktop.setDomain(dataObject.optString("domain"));
            desktop.setUserName(dataObject.optString("username"));
            desktop.setPassword(dataObject.optString("password"));
            desktop.setSrcId(dataObject.optInt("src_id"));
            desktop.setProperty(dataObject.optInt("property"));
            dataObject.optBoolean("editable");
            // Kept for the shareStatus mapping below; getDesktopList reads share_status directly
            // instead.
            boolean share = dataObject.optBoolean("share");
            desktop.setCanShareMeeting(dataObject.optBoolean("can_share_meeting"));

            desktop.setDeviceMode(dataObject.optInt("device_mode"));
            desktop.setDeviceName(dataObject.optString("device_name"));
            desktop.setOrigSrcId(dataObject.optInt("orig_src_id"));
            desktop.setLinkStatus(dataObject.optInt("link_status"));

            // The vpn fields are set only when the nested object is present; otherwise the Desktop
            // keeps its defaults. The from block below follows the same rule.
            JSONObject vpnObject=dataObject.optJSONObject("vpn");
            if (vpnObject!=null){
                desktop.setVpnIp(vpnObject.optString("vpn_ip"));
                desktop.setVpnPort(vpnObject.optInt("vpn_port"));
                desktop.setVpnType(vpnObject.optInt("vpn_type"));
                desktop.setVpnHub(vpnObject.optString("vpn_hub"));
                desktop.setVpnAccount(vpnObject.optString("vpn_account"));
                desktop.setVpnPassword(vpnObject.optString("vpn_password"));
            }



            if (share) {
                desktop.setShareStatus(2);//如果为分享的  直接设置分享的状态为2 已分享
            } else {
                // Not shared maps to 1, so a desktop loaded here never has status 0, whereas
                // getDesktopList yields 0 when share_status is absent.
                desktop.setShareStatus(1);
            }

            desktop.setSerial_id(dataObject.optString("serial_code"));
            desktop.setValidFrom(dataObject.optLong("valid_from"));
            desktop.setValidUntil(dataObject.optLong("valid_until"));
            desktop.setType(dataObject.optInt("type"));
            desktop.setPermission(dataObject.optString("privilege"));
            desktop.setP2p_id(dataObject.optString("p2p_id"));
            desktop.setAllowShare(dataObject.optBoolean("allow_share"));
            desktop.setNeedSecondVerify(dataObject.optInt("sub_privilege"));


            JSONObject fromObject=dataObject.optJSONObject("from");
            if (fromObject!=null){
                desktop.setFromMobile(fromObject.optString("mobile"));
                desktop.setFromNickName(fromObject.optString("nickname"));
                desktop.setFromImUser(fromObject.optString("im_username"));
            }
            desktop.setRemark(dataObject.optString("remark"));

            desktop.scanKey=dataObject.optString("powerdude_scan_key");
            desktop.xzRemark=dataObject.optString("powerdude_remark");
            desktop.setMessage_privilege( dataObject.optString("message_privilege"));
            desktop.setOrig_id(dataObject.optInt("orig_id"));
        }

        if (successCallback!=null){
            successCallback.callback(desktop);
        }
    }

    private static void failGetDesktop(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Filters by the stored userName and domain, plus allow_share set to true. The result is
     * neither cached nor read from the cache.
     */
    public void listWithoutAllowShared(ListListener successCallback, BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/list")
                .param("token",token)
                .param("username", userName)
                .param("domain", domain)
                .param("allow_share",true)
                .success(response-> onListWithoutAllowShared(successCallback,failCallback,response))
                .fail(response-> failListWithoutAllowShared(failCallback,response))
                .get();
    }

    /**
     * Uses the same parse-then-callback scheme as onListDesktops and reports -104 on any
     * exception, but saves nothing.
     */
    private void onListWithoutAllowShared(ListListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try{
            List<Desktop> list=getDesktopList(response.getJSONArray("data")) ;
            if (successCallback!=null){
                successCallback.callback(list);
            }
        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            if (failCallback!=null){
                failCallback.callback(-104,"系统错误");
            }
        }
    }

    private static void failListWithoutAllowShared(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Asks for the editable desktops of the stored userName and domain. The desktopIds argument is
     * sent as the types parameter, and only when it is not blank, so null or whitespace lists
     * every type.
     */
    public void listWithoutShared(String desktopIds, ListListener successCallback, BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        JsonRestRequest.RequestWrapper wrapper=ChatServerRequest.build()
                .url("/business/user/desktop/list")
                .param("token",token)
                .param("username", userName)
                .param("domain", domain)
                .param("editable",true);

        if (StringUtils.isNotBlank(desktopIds)) {
            wrapper.param("types", desktopIds);
        }
        wrapper.success(response-> onListWithoutShared(successCallback,failCallback,response))
               .fail(response-> failListWithoutShared(failCallback,response))
                .get();
    }

    private void onListWithoutShared(ListListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try{
            List<Desktop> list=getDesktopList(response.getJSONArray("data")) ;
            if (successCallback!=null){
                successCallback.callback(list);
            }
        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            if (failCallback!=null){
                failCallback.callback(-104,"系统错误");
            }
        }
    }

    private static void failListWithoutShared(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Uses a separate endpoint that returns desktops and grouped entries together, filtered by
     * userName only.
     */
    public void listWithoutShared1(GetDesktopAndGroupListListener successCallback, BizFailListener failCallback){
        String token=userService.getCurrentUserToken();
        JsonRestRequest.RequestWrapper wrapper=ChatServerRequest.build()
                .url("/business/user/desktop/file/listdesktop")
                .param("token",token)
                .param("username", userName);

        wrapper.success(response-> onListWithoutShared1(successCallback,failCallback,response))
                .fail(response-> failListWithoutShared1(failCallback,response))
                .get();
    }
    private static void failListWithoutShared1(BizFailListener failCallback  , JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Each array is optional: a missing data or groupData passes null for that list, so the
     * listener may receive null, one list, or both. A non-object element in either array throws
     * and is reported as -104.
     */
    private void onListWithoutShared1(GetDesktopAndGroupListListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try{
            JSONArray desktopData = response.optJSONArray("data");
            JSONArray groupData = response.optJSONArray("groupData");
            List<Desktop> desktopList = desktopData==null?null:getDesktopList(desktopData);
            List<DesktopWithGroupInfo> groupInfoList = groupData==null?null:parseGroupInfoList(groupData) ;
            if (successCallback!=null){
                successCallback.callback(desktopList,groupInfoList);
            }
        }catch (Exception ex){
            Log.e("desktop","error when getting list from server. ",ex);
            if (failCallback!=null){
                failCallback.callback(-104,"系统错误");
            }
        }
    }

    /**
     * The id is sent as desktopId in camel case, unlike the desktop_id used by delete, update and
     * get.
     */
    public void shutdown(String desktop_id, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        String token=userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/shutdown")
                .param("token",token)
                .param("desktopId",desktop_id)
                .success(response-> onShutdownDesktop(successCallback,failCallback,response))
                .fail(response-> failShutdownDesktop(failCallback,response))
                .get();
    }

    /**
     * This is the only success handler that checks response.isSuccess(); a reply that is not a
     * success goes to failCallback with its code and message.
     */
    private static void onShutdownDesktop(BizIgnoreResultListener successCallback,BizFailListener failCallback, JsonRestResponse response) {
        if (response.isSuccess()){
            if (successCallback!=null){
                successCallback.callback();
            }
        }else{
            if (failCallback!=null){
                failCallback.callback(response.code(),response.message());
            }
        }

    }

    private static void failShutdownDesktop(BizFailListener failCallback, JsonRestResponse response) {
        if (failCallback!=null){
            int failCode=response.code();
            String msg=response.message();
            failCallback.callback(failCode, msg);
        }
    }

    /**
     * Maps each array element to a Desktop. getJSONObject throws JSONException for a non-object
     * element, which aborts the whole list. Absent fields take the opt defaults. The id is built
     * from optLong, so a missing id becomes "0" and 42 becomes "42".
     */
    @NonNull
    public List<Desktop> getDesktopList(JSONArray desktopArray) throws JSONException {
        List<Desktop> list=new ArrayList<>(desktopArray.length());
        for (int i=0;i<desktopArray.length();i++){
            JSONObject desktopObject=desktopArray.getJSONObject(i);
            Desktop desktop=new Desktop();
            desktop.setId(""+desktopObject.optLong("id"));
            desktop.setName(desktopObject.optString("name"));
            desktop.setType(desktopObject.optInt("type"));
            desktop.setIp(desktopObject.optString("ip"));
            desktop.setPort(desktopObject.optInt("port"));
            desktop.setDomain(desktopObject.optString("domain"));
            desktop.setUserName(desktopObject.optString("username"));
            desktop.setPassword(desktopObject.optString("password"));
            desktop.setSrcId(desktopObject.optInt("src_id"));
            desktop.setProperty(desktopObject.optInt("property"));
            desktop.setOrigSrcId(desktopObject.optInt("orig_src_id"));
            // An explicit default of 0 marks a desktop whose reply has no share status.
            desktop.setShareStatus(desktopObject.optInt("share_status",0));
            desktop.setValidFrom(desktopObject.optLong("valid_from"));
            desktop.setValidUntil(desktopObject.optLong("valid_until"));
            desktop.setRemark(desktopObject.optString("remark"));
            desktop.setP2p_id(desktopObject.optString("p2p_id"));
            desktop.setAllowShare(desktopObject.optBoolean("allow_share"));
            desktop.setPermission(desktopObject.optString("privilege"));
            desktop.setNeedSecondVerify(desktopObject.optInt("sub_privilege"));
            desktop.setCatalog(desktopObject.optInt("catalog"));
            desktop.setSerial_id(desktopObject.optString("serial_code"));
            desktop.setCanShareMeeting(desktopObject.optBoolean("can_share_meeting"));
            desktop.setDeviceMode(desktopObject.optInt("device_mode"));
            desktop.setDeviceName(desktopObject.optString("device_name"));
            desktop.setLinkStatus(desktopObject.optInt("link_status"));
            JSONObject vpnObject=desktopObject.optJSONObject("vpn");
            if (vpnObject!=null){
                desktop.setVpnIp(vpnObject.optString("vpn_ip"));
                desktop.setVpnPort(vpnObject.optInt("vpn_port"));
                desktop.setVpnType(vpnObject.optInt("vpn_type"));
                desktop.setVpnHub(vpnObject.optString("vpn_hub"));
                desktop.setVpnAccount(vpnObject.optString("vpn_account"));
                desktop.setVpnPassword(vpnObject.optString("vpn_password"));
            }

            JSONObject fromObject=desktopObject.optJSONObject("from");
            if (fromObject!=null){
                desktop.setFromMobile(fromObject.optString("mobile"));
                desktop.setFromNickName(fromObject.optString("nickname"));
                desktop.setFromImUser(fromObject.optString("im_username"));
            }

            desktop.scanKey=desktopObject.optString("powerdude_scan_key");
            desktop.xzRemark=desktopObject.optString("powerdude_remark");
            desktop.setMessage_privilege( desktopObject.optString("message_privilege"));
            desktop.setOrig_id(desktopObject.optInt("orig_id"));

            list.add(desktop);
        }
        return list;
    }

    /**
     * Builds DesktopWithGroupInfo entries from groupData using the same id rule as getDesktopList,
     * so a missing id gives "0". It adds editable and group_name but reads no vpn, from or share
     * status fields.
     */
    private List<DesktopWithGroupInfo> parseGroupInfoList(JSONArray groupDatas) throws JSONException {
        List<DesktopWithGroupInfo> datas = new ArrayList<>(groupDatas.length());
        for(int i=0;i<groupDatas.length();i++){
            JSONObject groupObject=groupDatas.getJSONObject(i);
            DesktopWithGroupInfo groupInfo = new DesktopWithGroupInfo();
            groupInfo.setId(""+groupObject.optLong("id"));
            groupInfo.setName(groupObject.optString("name"));
            groupInfo.setType(groupObject.optInt("type"));
            groupInfo.setIp(groupObject.optString("ip"));
            groupInfo.setPort(groupObject.optInt("port"));
            groupInfo.setDomain(groupObject.optString("domain"));
            groupInfo.setProperty(groupObject.optInt("property"));
            groupInfo.setOrigSrcId(groupObject.optInt("orig_src_id"));
            groupInfo.setUserName(groupObject.optString("username"));
            groupInfo.setPassword(groupObject.optString("password"));

            groupInfo.setAllowShare(groupObject.optBoolean("allow_share"));
            groupInfo.setPermission(groupObject.optString("privilege"));
            groupInfo.setCatalog(groupObject.optInt("catalog"));
            groupInfo.setEditable(groupObject.optBoolean("editable"));
            groupInfo.setGroupName(groupObject.optString("group_name"));

            datas.add(groupInfo);
        }
        return datas;
    }

    /**
     * Empties the whole desktop store. Afterwards getCachedList returns an empty list and
     * listPreferCached goes to the server.
     */
    public void clearCache() {
        cacheDao.clear();
    }

    /**
     * Receives the new desktop id, or -1 when the reply has no readable desktop_id.
     */
    public interface CloudyDesktopIdListener{
        void callback(long id);
    }
    /**
     * May receive null when the device payload cannot be parsed.
     */
    public interface CloudyDeviceListener{
        void callback(CloudyDesktopDeviceData data);
    }
    /**
     * Always receives a non-null list: the offline path may pass an empty list that cannot be
     * added to, while the server path passes an ArrayList.
     */
    public interface ListListener {
        void callback(List<Desktop> list);
    }

    public interface CountListener {
        void callback(int count);
    }
    /**
     * Receives null only when building or delivering the code threw.
     */
    public interface VerifyCodeListener{
        void callback(VerifyCodeData desktop);
    }
    /**
     * Receives null from getDesktop when data is missing, and from getEncryptDesktop when the
     * payload is not valid JSON.
     */
    public interface GetListener {
        void callback(Desktop desktop);
    }
    /**
     * Either list may be null when its array is missing from the reply.
     */
    public interface GetDesktopAndGroupListListener {
        void callback(List<Desktop> desktiopList,List<DesktopWithGroupInfo> groupList);
    }

}
