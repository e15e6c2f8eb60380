/*
 * Wraps the chat server's requests for binding, unbinding, logging in to, listing, annotating,
 * pinning and locking remote devices. All of it sits behind one lazily created shared instance.
 * Most public methods build a ChatServerRequest carrying the current user's token from
 * UserService, send it, and give the JsonRestResponse to a private static handler that reads the
 * result code and calls the caller's success or failure listener. The history and nearby list
 * calls pass the response's "data" array through parseXiaoZhiList, which turns each element into a
 * XiaoZhiBean. The auth-token call also sends the current user's IM name, the chat-server id and
 * the chat-server API taken from ChatServerService.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.bean.XiaoZhiDeviceInfo;
import zenmeto.cn.xiaohui.model.XiaoZhiBean;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;
import zenmeto.com.xhbizlib.model.XiaozhiAuthTokenPojo;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetXiaohuiListService {

    /**
     * Set by the first getInstance call and never cleared afterwards.
     */
    private static GetXiaohuiListService instance;

    private XiaozhiMessagePojo connectXiaoZhiBean;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * class lock, stops two threads that race on the first call from both constructing an
     * instance.
     */
    public static GetXiaohuiListService getInstance(){
        if(instance==null){
            synchronized (GetXiaohuiListService.class){
                if(instance==null){
                    instance=new GetXiaohuiListService();
                }
            }
        }
        return instance;
    }

    public boolean isControlLogin(){
        return false;
    }

    @Deprecated
    public void setConnectXiaoZhiBean(XiaozhiMessagePojo connectXiaoZhiBean) {
    }

    /**
     * The base address is passed to build here, while the desktop and login calls below use
     * build() with no argument. The token travels as the Authorization header, not as a parameter.
     */
    private void requestBindInfo(String token, AbstractReqCallBackWithCommonBean<XiaozhiMessagePojo> framerReqCallBack, ReqCallBackFail reqCallBackFail){
        ChatServerRequest.build("https://instruct.cloudapp.example/")
                .url("/api/powerdude/getbind")
                .header("Authorization",token)
                .success(framerReqCallBack)
                .fail(reqCallBackFail)
                .get();

    }
    /**
     * 获取绑定信息
     * @param token Authorization请求头
     * @param success 成功回调
     * @param fail 失败回调
     */

    public void getConnectXiaoZhiInfo(String token, final CallBack<XiaozhiMessagePojo> success, final ReqCallBackFail fail){
        // The anonymous TypeToken subclass keeps the generic type at runtime so the callback can
        // deserialize into XiaozhiMessagePojo. The same fail listener also handles transport
        // failures, so the caller sees one failure path.
        requestBindInfo(token,new AbstractReqCallBackWithCommonBean<XiaozhiMessagePojo>(new TypeToken<XiaozhiMessagePojo>() {
        }) {
            @Override
            public void callBack(int retCode, String retMsg, XiaozhiMessagePojo xiaoZhiBean) {
                // A response that parsed to no bean counts as failure and is reported with the
                // server's code and message, so success only ever receives a non-null bean.
                if(xiaoZhiBean==null){
                    fail.callback(retCode,retMsg);
                }else{
                    success.onCallBack(xiaoZhiBean);
                }
            }
        },fail);
    }

    /**
     * Copies each array element into a XiaoZhiBean field by field with the opt readers, so missing
     * keys become an empty string, false or 0 instead of throwing. A null or empty array returns
     * the immutable Collections.emptyList, so callers must not add to the result.
     */
    private List<XiaoZhiBean> parseXiaoZhiList(JSONArray dataArr){
        if (dataArr == null || dataArr.length() == 0) {
            return Collections.emptyList();
        }else {
            List<XiaoZhiBean> xiaoZhiBeans = new ArrayList<>();
            int len = dataArr.length();
            for (int i = 0; i < len; i++) {
                XiaoZhiBean xiaoZhiBean = new XiaoZhiBean();
                // Assumes every element of the array is a JSON object; any other element type
                // fails this cast.
                JSONObject dataJson = (JSONObject) dataArr.opt(i);
                String mac = dataJson.optString("mac");
                xiaoZhiBean.setMac(mac);
                xiaoZhiBean.setIp(dataJson.optString("ip"));
                xiaoZhiBean.setScan_key(dataJson.optString("scan_key"));
                xiaoZhiBean.setAliases(dataJson.optString("aliases"));
                xiaoZhiBean.setUser_name(dataJson.optString("user_name"));
                xiaoZhiBean.setHost_name(dataJson.optString("host_name"));
                xiaoZhiBean.setLongitude(dataJson.optString("longitude"));
                xiaoZhiBean.setLatitude(dataJson.optString("latitude"));
                xiaoZhiBean.setPunch_enable(dataJson.optBoolean("punch_enable"));
                xiaoZhiBean.setAvailable(dataJson.optBoolean("available"));
                xiaoZhiBean.remark=dataJson.optString("remark");
                xiaoZhiBean.top=dataJson.optInt("top");
                xiaoZhiBean.lock=dataJson.optBoolean("lock");
                xiaoZhiBean.nearby_enable=dataJson.optBoolean("nearby_enable");
                xiaoZhiBeans.add(xiaoZhiBean);
            }
            return xiaoZhiBeans;
        }
    }

    /**
     * 获取用户授权Token
     * @param resultCallBack
     * @param reqCallBackFail
     */
    public void getXiaozhiAuthToken(CallBack<XiaozhiAuthTokenPojo> resultCallBack, ReqCallBackFail reqCallBackFail) {
        // Sends a JSON-typed POST whose four parameters come from UserService and
        // ChatServerService at call time. getCurrentUser is dereferenced twice, so a current user
        // must exist before this is called.
        ChatServerRequest.build("https://instruct.cloudapp.example/")
                .url("/auth/token")
                .contentType(JsonRestRequest.jsonType)
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("xiaohui", UserService.getInstance().getCurrentUser().getImUser())
                .param("chatserverId", UserService.getInstance().getCurrentUser().getChatServerId())
                .param("chatserverUri", ChatServerService.getInstance().getCurrentChatServerApi())
                .success(new AbstractReqCallBackWithBean<XiaozhiAuthTokenPojo>(new TypeToken<XiaozhiAuthTokenPojo>() {
                }) {
                    @Override
                    public void callBack(XiaozhiAuthTokenPojo xiaozhiAuthTokenPojo) {
                        // Even when the transport succeeds, an empty or null data string is
                        // reported as failure with the reply's own code and message.
                        if (TextUtils.isEmpty(xiaozhiAuthTokenPojo.getData())) {
                            reqCallBackFail.callback(xiaozhiAuthTokenPojo.code, xiaozhiAuthTokenPojo.message);
                        } else {
                            resultCallBack.onCallBack(xiaozhiAuthTokenPojo);
                        }
                    }
                }).fail(reqCallBackFail).post();
    }

    /**
     * 绑定小辉
     * @param deskId 桌面id
     * @param scanKey
     * @param framerReqCallBack 成功回调
     * @param reqCallBackFail 失败回调
     */
    public  void deskBindXz(String deskId, String scanKey, AbstractReqCallBackWithCommonBean<XiaoZhiDeviceInfo> framerReqCallBack, ReqCallBackFail reqCallBackFail) {
        // The token, desktop id, scan key and bindState=true are formatted straight into the query
        // string, so these values must already be URL-safe. Only updateXiaoZhiRemark encodes its
        // input.
        ChatServerRequest.build()
                .url(String.format("/business/user/desktop/bindPowerdude?token=%s&desktop_id=%s&scan_key=%s&bindState=%s", UserService.getInstance().getCurrentUserToken(), deskId, scanKey, true))
                .logTag("GetXiaohuiListService")
                .success(framerReqCallBack)
                .fail(reqCallBackFail)
                .post();
    }

    //解绑小辉
    public void deskunBindXz(String deskId, String scanKey, BizIgnoreResultListener ignoreResultListener, ReqCallBackFail reqCallBackFail) {
        // Same endpoint and query as deskBindXz, but with bindState=false. Success is decided by
        // handleIgnoreResult, so only code 0 reaches ignoreResultListener.
        ChatServerRequest.build()
                .url(String.format("/business/user/desktop/bindPowerdude?token=%s&desktop_id=%s&scan_key=%s&bindState=%s", UserService.getInstance().getCurrentUserToken(), deskId, scanKey, false))
                .logTag("GetXiaohuiListService")
                .success(response -> handleIgnoreResult(ignoreResultListener,reqCallBackFail,response))
                .fail(reqCallBackFail)
                .post();
    }

    /**
     * 登陆小辉
     * @param isLogin
     * @param scanKey
     * @param success
     * @param fail
     */
    public void loginOrOut(boolean isLogin, String scanKey, BizIgnoreResultListener success, ReqCallBackFail fail){
        // The %s format writes isLogin as the text true or false into bind_state. This endpoint
        // differs from the one the desktop bind calls use.
        ChatServerRequest.build()
                .url(String.format("/business/user/powerdude/bind?token=%s&bind_state=%s&scan_key=%s", UserService.getInstance().getCurrentUserToken(), isLogin, scanKey))
                .success(response -> handleBindResult(success,fail,response))
                .fail(fail)
                .post();
    }

    /**
     * 控制远程登录
     * @param desktopId 设备id
     * @param scanKey 小辉电脑的scanKey
     * @param longitude 用户登录该设备所在的经度
     * @param latitude 用户登录该设备所在的纬度
     * @param success 操作成功的回调
     * @param fail 操作失败的回调
     **/
    public void powerdudeLogin(String desktopId, String scanKey, String longitude, String latitude, BizIgnoreResultListener success, BizFailListener fail){
        // Values go through param rather than a formatted query string. A successful transport
        // still needs the body inspected by handlePowerdudeLogin before success can fire.
        ChatServerRequest.build()
                .url("/business/user/powerdude/login")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("desktop_id",desktopId)
                .param("scan_key",scanKey)
                .param("longitude",longitude)
                .param("latitude",latitude)
                .success(response -> handlePowerdudeLogin(fail,success,response))
                .fail(response -> handleLoginFail(fail,response))
                .post();
    }

    /**
     * 获取历史登录的小辉列表
     * @param success
     * @param fail
     */
    public void getXiaozhiHistoryList(GetXiaoZhiListListener success, BizFailListener fail){
        // Transport failures go to notifyHistoryFail. On success the listener gets whatever the
        // data array holds, and an empty list when there is none.
        ChatServerRequest.build()
                .url("/business/user/powerdude/login/list")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .success(response -> notifyHistoryList(success,response))
                .fail(response -> notifyHistoryFail(fail,response))
                .post();
    }

    /**
     * 设置备注
     * @param scanKey
     * @param remark 备注信息
     * @param success 成功的回调
     * @param fail 错误回调
     */
    public void updateXiaoZhiRemark(String scanKey, String remark, BizIgnoreResultListener success, ReqCallBackFail fail){
        // Only the remark is URL-encoded, so spaces and non-ASCII text survive in the query. The
        // one-argument URLEncoder.encode uses the platform default charset.
        ChatServerRequest.build()
                .url(String.format("/business/user/powerdude/remark?token=%s&scan_key=%s&remark=%s", UserService.getInstance().getCurrentUserToken(), scanKey, URLEncoder.encode(remark)))
                .success(response -> handleRemarkResult(success,fail,response))
                .fail(fail)
                .post();
    }

    /**
     * 置顶
     * @param scanKey
     * @param top 是否置顶true=置顶，false=取消置顶
     * @param success 成功的回调
     * @param fail 错误回调
     */
    public void topOrCancelTop(String scanKey, boolean top, BizIgnoreResultListener success, ReqCallBackFail fail){
        // The top flag is written as true or false, and handleTopResult treats only code 0 as
        // success.
        ChatServerRequest.build()
                .url(String.format("/business/user/powerdude/top?token=%s&scan_key=%s&top=%s", UserService.getInstance().getCurrentUserToken(), scanKey, top))
                .success(response -> handleTopResult(success,fail,response))
                .fail(fail)
                .post();
    }

    /**
     * 获取附近的小辉列表
     * @param longitude
     * @param latitude
     * @param success
     * @param fail
     */
    public void getNearXiaozhiList(String longitude, String latitude, GetXiaoZhiListListener success, BizFailListener fail){
        // The coordinates are sent exactly as given. The reply flows through notifyNearbyList into
        // parseXiaoZhiList.
        ChatServerRequest.build()
                .url("/business/user/powerdude/listnearby")
                .param("token",UserService.getInstance().getCurrentUserToken())
                .param("longitude",longitude)
                .param("latitude",latitude)
                .success(response -> notifyNearbyList(success,response))
                .fail(response -> notifyNearbyFail(fail,response))
                .post();
    }

    /**
     * 设置锁屏解锁
     * @param isLock 是否锁定Windows，true=锁定，false=解锁
     * @param scanKey
     * @param success
     * @param fail
     */
    public void lockOrUnlockWin(boolean isLock, String scanKey, ReqCallback success, ReqCallback fail){
        // The caller's ReqCallback objects are handed to the request directly, and
        // successOnMainThread(true) is set. No code check happens here, so callers must inspect
        // the response themselves.
        ChatServerRequest.build()
                .url("/business/user/powerdude/lock")
                .param("token",UserService.getInstance().getCurrentUserToken())
                .param("lock",isLock)
                .param("scan_key",scanKey)
                .successOnMainThread(true)
                .success(success)
                .fail(fail)
                .post();
    }

    /**
     * Only code 0 is success. Any other value, negative ones included, goes to the fail listener
     * with the server message. handleBindResult, handleTopResult and handleRemarkResult apply the
     * same rule.
     */
    private static void handleIgnoreResult(BizIgnoreResultListener successListener, ReqCallBackFail failListener, JsonRestResponse blmResult) {
        int code = blmResult.code();
        if (code == 0) {
            successListener.callback();
        } else {
            failListener.callback(code, blmResult.message());
        }
    }
    /**
     * The response code is not checked here. If optJSONArray yields null or an empty array, the
     * listener receives the empty list.
     */
    private void notifyNearbyList(GetXiaoZhiListListener listener,JsonRestResponse response){
        JSONArray dataArr = response.optJSONArray("data");
        List<XiaoZhiBean> xiaoZhiBeans = parseXiaoZhiList(dataArr);
        listener.callback(xiaoZhiBeans);
    }
    /**
     * Passes the code and message through unchanged.
     */
    private static void notifyNearbyFail(BizFailListener failListener, JsonRestResponse response){
        failListener.callback(response.code(),response.message());
    }
    /**
     * Processes the history reply exactly as notifyNearbyList processes the nearby reply.
     */
    private void notifyHistoryList(GetXiaoZhiListListener listener,JsonRestResponse response){
        JSONArray dataArr = response.optJSONArray("data");
        List<XiaoZhiBean> xiaoZhiBeans = parseXiaoZhiList(dataArr);
        listener.callback(xiaoZhiBeans);
    }
    private static void notifyHistoryFail(BizFailListener failListener,JsonRestResponse response){
        failListener.callback(response.code(),response.message());
    }
    /**
     * Same code-0 rule as handleIgnoreResult, applied to loginOrOut.
     */
    private static void handleBindResult(BizIgnoreResultListener successListener, ReqCallBackFail failListener,JsonRestResponse blmResult) {
        int code = blmResult.code();
        if (code == 0) {
            successListener.callback();
        } else {
            failListener.callback(code, blmResult.message());
        }
    }
    /**
     * Used for transport failures of powerdudeLogin only, with no default message substituted.
     */
    private static void handleLoginFail(BizFailListener failListener, JsonRestResponse response){
        failListener.callback(response.code(),response.message());
    }
    /**
     * The data field holds URL-encoded JSON with its own success flag and message, and this method
     * decodes and parses it. If it parses with success false, fail gets the outer code and its
     * message. If it parses with success true, success fires only when the outer code is 0. If it
     * does not parse, fail always fires. Example: code 0 with data decoding to {"success":true}
     * calls success, while code 0 with empty data fails to parse and reports the default message.
     */
    private static void handlePowerdudeLogin(BizFailListener failListener,BizIgnoreResultListener successListener,JsonRestResponse msgObj){
        int code = msgObj.optInt("code");
        String data = msgObj.optString("data");
        JSONObject jsonObject = null;
        try {
            // A parse error is only printed. jsonObject stays null, success stays false, and
            // control falls through to the final failure branch.
            jsonObject = new JSONObject(URLDecoder.decode(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean success = false;
        String message = "";
        // Fixed fallback text, used whenever the failure carries no message.
        String defMsg = "启动云桌面失败";
        if (null != jsonObject) {
            success = jsonObject.optBoolean("success");
            message = jsonObject.optString("message");
            if (!success) {
                if (TextUtils.isEmpty(message)) {
                    message = defMsg;
                }
                failListener.callback(code,message);
                return;
            }
        }

        // Reached when the inner object was absent or reported success. For example, a successful
        // inner object with outer code 5 gives fail code 5 with the inner message, or the default
        // text.
        if (code == 0 && success) {
            successListener.callback();
        } else {
            if (TextUtils.isEmpty(message)) {
                message = defMsg;
            }
            failListener.callback(code,message);
        }

    }

    /**
     * Same code-0 rule as handleIgnoreResult, applied to topOrCancelTop.
     */
    private static void handleTopResult(BizIgnoreResultListener successListener, ReqCallBackFail failListener, JsonRestResponse jsonResult){
        int resultCode = jsonResult.code();
        if (resultCode == 0) {
            successListener.callback();
        } else {
            failListener.callback(resultCode, jsonResult.message());
        }
    }

    /**
     * Same code-0 rule as handleIgnoreResult, applied to updateXiaoZhiRemark.
     */
    private static void handleRemarkResult(BizIgnoreResultListener successListener, ReqCallBackFail failListener, JsonRestResponse result) {
        int resultCode = result.code();
        if (resultCode == 0) {
            successListener.callback();
        } else {
            failListener.callback(resultCode, result.message());
        }
    }


    /**
     * Receives parsed device lists from the history and nearby requests. The list may be the
     * immutable empty list.
     */
    public interface GetXiaoZhiListListener{
        void callback(List<XiaoZhiBean> xiaoZhiBeans);
    }

}
