/*
 * Wraps the server's desktop-play endpoints. Each public method builds a ChatServerRequest
 * carrying the current user token, and its success or fail hook passes the parsed reply to the
 * caller's listener; server failures forward the response code and message, and local parse errors
 * report -104. One singleton holds a key-value cache under the name "onLook": list requests save
 * the raw list array there and answer from it when the app is offline. Successful add, add-share,
 * delete, batch delete, edit and get-info calls clear that cache, so the next online list
 * refetches.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.RefreshQRCodeListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest.RequestWrapper;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.minidns.util.SuccessCallback;

public class OnLookService {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OnLookService instance;

    private UserService userService = UserService.getInstance();
    /**
     * Only OFFLINE_DATA_LIST_KEY is written by this class, but clearCache empties the whole
     * "onLook" store.
     */
    private KeyValueDao cacheDao = KeyValueDao.getDao("onLook");

    private static final String OFFLINE_DATA_LIST_KEY = "OFFLINE_ONLOOKDESK_DATA_LIST";

    /**
     * All three flags are false, so the list request carries no status filter and no host
     * parameter.
     */
    public void GetLookListByHost(ListListener successCallback, BizFailListener failCallback) {
        onLookDeskList(false, false, false, successCallback, failCallback);
    }

    public void addOnLookDesk(String subject, String desktopId, long catalog, long beginTime, long endTime,
                                BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        // The success hook reads desktop_play_id but drops it, so the caller only learns that the
        // add worked.
        ChatServerRequest.build().url("/business/user/desktop/play/add")
                .param( "token", userService.getCurrentUserToken() )
                .param( "subject", subject )
                .param( "desktop_id", desktopId )
                .param( "catalog", catalog )
                .param( "pre_start_at", beginTime )
                .param( "pre_end_at", endTime )
                .success( rep->onAddPlaySuccess( successCallback, rep ) )
                .fail( rep->onAddPlayFail( failCallback,  rep ) )
                .post();
    }

    public void addShareLookPlay(String uuid, GetUUIdCall successCallback, BizFailListener failCallback) {
        ChatServerRequest.build().url("/business/user/desktop/play/invite/addfrom")
                .param( "token", userService.getCurrentUserToken() )
                .param( "uuid", uuid )
                .success( rep->onAddShareLookSuccess( successCallback, rep ) )
                .fail( rep->onAddShareLookFail( failCallback, rep ) )
                .post();
    }

    public void clearCache() {
        cacheDao.clear();
    }

    public void deleteDesktopPlayList(List<String> desktopPlayListId, BizIgnoreResultListener successCallback,
                                        BizFailListener failCallback) {
        // A null or empty id list sends no request and calls neither callback. Ids are joined with
        // commas, e.g. ["7", "9"] becomes "7,9".
        if (desktopPlayListId != null && !desktopPlayListId.isEmpty()) {
            String ids = "";
            for (String id : desktopPlayListId) {
                if (!TextUtils.isEmpty( ids )) {
                    ids += ",";
                }
                ids += id;
            }
            LogUtils.v( "desktop", ids );
            String token = userService.getCurrentUserToken();
            // This is the only request here that sets a JSON content type.
            ChatServerRequest.build().url("/business/user/desktop/play/batchDel")
                    .contentType( JsonRestRequest.jsonType )
                    .param( "token", token )
                    .param( "desktop_play_ids", ids )
                    .success( rep->onDeletePlaysSuccess( successCallback, rep ) )
                    .fail( rep->onDeletePlaysFail( failCallback, rep ) )
                    .post();
        }
    }

    public void deleteLook(String desktopPlayId, BizIgnoreResultListener successCallback,
                             BizFailListener failCallback) {
        ChatServerRequest.build().url("/business/user/desktop/play/delete")
                .param( "token", userService.getCurrentUserToken() )
                .param( "desktop_play_id", desktopPlayId )
                .success( rep->onDeleteLookSuccess( successCallback, rep ) )
                .fail( rep->onDeleteLookFail( failCallback, rep ) )
                .post();
    }


    public void editLook(String desktopPlayId, String subject, long beginTime,
                           long endTime, 
                           BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        RequestWrapper wrapper = ChatServerRequest.build();
        wrapper.url("/business/user/desktop/play/update")
                .param( "token", userService.getCurrentUserToken() )
                .param( "desktop_play_id", desktopPlayId );
        // Optional fields: a blank subject or a zero begin or end time is left out of the request,
        // so only the given fields are sent.
        if (StringUtils.isNotBlank( subject )) {
            wrapper.param( "subject", subject );
        }
        if (beginTime != 0) {
            wrapper.param( "pre_start_at", beginTime );
        }
        if (endTime != 0) {
            wrapper.param( "pre_end_at", endTime );
        }
        wrapper.success( rep->onEditLookSuccess( successCallback, rep ) )
                .fail( rep->onEditLookFail( failCallback, rep ) )
                .post();
    }

    /**
     * Parsed by parseDesktops. Any parse error reaches the caller through the fail listener.
     */
    public void getAbleScereenDeskList(ScreenDeskListListener successListener, BizFailListener failCallback) {
        String token = userService.getCurrentUserToken();
        // On success the "data" array is turned into desktops by parseDesktops; server failures
        // pass the response code and message to failCallback.
        ChatServerRequest.build().url("/business/user/desktop/play/listdesktop")
                .param( "token", token )
                .success( rep->onDesktopListSuccess( successListener, failCallback, rep ) )
                .fail( rep->onDesktopListFail( failCallback, rep ) )
                .post();
    }

    /**
     * Returns an empty list when the key is missing or the stored text fails to parse. The text is
     * first parsed as a JSONArray, so anything that is not an array falls to the catch before Gson
     * maps it to beans.
     */
    public List<OnLookListBean> getCachedList() {
        if (cacheDao.has( OFFLINE_DATA_LIST_KEY )) {
            try {
                String dataText = cacheDao.get( OFFLINE_DATA_LIST_KEY );
                JSONArray datas = new JSONArray( dataText );
                return GsonUtil
                        .jsonToList( datas.toString(), OnLookListBean.class );
            } catch (Exception ignored) {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }
    }

    public void getOnLookInfo(String deskPlayId, GetLookInfoCall successCallback, BizFailListener channelCallback) {
        ChatServerRequest.build().url("/business/user/desktop/play/get")
                .param( "token", userService.getCurrentUserToken() )
                .param( "desktop_play_id", deskPlayId )
                .success( rep->{
                    try {
                        // Probes for a "data" object; if it is missing or not an object, the reply
                        // is sent to the fail path with its own code and message, and
                        // onLookInfoSuccess is never called.
                        rep.getJSONObject( "data" );
                    } catch (JSONException e) {
                        onLookInfoFail( channelCallback, rep );
                        return;
                    }
                    onLookInfoSuccess( successCallback, rep );
                } )
                .fail( rep->onLookInfoFail( channelCallback, rep ) )
                .post();
    }

    public void listWithoutShare(ListListener successCallback, BizFailListener failCallback) {
        // Sets only isSendOnLookMsg, so the request is filtered by host status and sends no host
        // parameter.
        onLookDeskList(true, false, false, successCallback, failCallback);
    }


    public void listWithoutShare1(ListListener successCallback, BizFailListener failCallback) {
        // Sets isShareLook and isHost, so the request sends host=true and no status filter.
        onLookDeskList(false, true, true, successCallback, failCallback);
    }


    /**
     * When the app reports no connection, the cached list is passed to successCallback at once;
     * failCallback is not called and no request is made. Online, it asks for page 1 with mPageSize
     * 100 over GET, so larger lists come back only in part.
     */
    public void onLookDeskList(boolean isSendOnLookMsg, boolean  isShareLook, boolean isHost,
                                 ListListener successCallback, BizFailListener failCallback) {
        if (!XiaohuiApp.getApp().isConnected()) {
            successCallback.callback( getCachedList() );
            return;
        }
        String token = userService.getCurrentUserToken();
        RequestWrapper wrapper = ChatServerRequest.build();
        wrapper.url("/business/user/desktop/play/list")
                .param( "token", token )
                .param( "page_num", 1 )
                .param( "mPageSize", 100 );
        if(isSendOnLookMsg){
            // Status filters sent only for the isSendOnLookMsg variant: host statuses "1,3" and
            // audience host status 2.
            wrapper.param( "host_statuses","1,3" );
            wrapper.param( "audience_host_status",2 );
        }
        if (isShareLook){
            // host is sent only when isShareLook is set; otherwise isHost is ignored.
            wrapper.param( "host",isHost );
        }
        wrapper.success( rep->onLookListSuccess( successCallback, failCallback, rep ) )
                .fail( rep->onLookListFail( failCallback, rep ) )
                .get();
    }

    public void postDontShowCloudPwdExpire(String requestUrl, SuccessCallback successCallback,
                                           BizFailListener failCallback) {
        // The URL comes from the caller and no token is added; the success value passed on is
        // null.
        ChatServerRequest.build().url( requestUrl )
                .success( rep->onPwdExpireHideSuccess( successCallback, rep ) )
                .fail( rep->onPwdExpireHideFail( failCallback, rep ) )
                .get();
    }

    public void postUpdateDownloadingProgress(String requestUrl, String data, SuccessCallback successCallback,
                                              BizFailListener failureCallback) {
        ChatServerRequest.build().url( requestUrl )
                .param( "data", data )
                .success( rep->onUpdateProgressSuccess( successCallback, rep ) )
                .fail( rep->onUpdateProgressFail( failureCallback, rep ) )
                .post();
    }

    //刷新二维码
    public void refreshQRCode(String playId,String remark,Integer qrExpire,RefreshQRCodeListener qrCodeListener,  BizFailListener failListener){
        // remark is sent only when not blank, and qr_expire only when qrExpire is not null.
        String token = userService.getCurrentUserToken();
        RequestWrapper wrapper = ChatServerRequest.build();
        wrapper.url( "/business/user/desktop/play/invite/getfrom" )
                .param("token",token)
                .param("desktop_play_id",playId);
        if (StringUtils.isNotBlank( remark )){
            wrapper.param( "remark",remark );
        }
        if (qrExpire != null){
            wrapper.param( "qr_expire",qrExpire );
        }
        wrapper.success( rep->onRefreshQRCodeSuccess( qrCodeListener, rep ) )
                .fail( rep->onRefreshQRCodeFail( failListener, rep ) )
                .post();
    }


    //sendfriend
    public void sendToFriend(String playId,String friendId,String remark,GetUUIdCall successCallback, BizFailListener failureCallback){
        String token = userService.getCurrentUserToken();
        RequestWrapper wrapper = ChatServerRequest.build();
        wrapper.url( "/business/user/desktop/play/invite/sendfriend" )
                .param("token",token)
                .param("desktop_play_id",playId)
                .param("friend_id",friendId);
        // A blank remark is left out; on success the caller gets the invite_desktop_play_id string
        // from the reply.
        if (StringUtils.isNotBlank( remark )){
            wrapper.param( "remark",remark );
        }
        wrapper.success( rep->onSendToFriendSuccess( successCallback, rep ) )
                .fail( rep->onSendToFriendFail( failureCallback, rep ) )
                .post();
    }


    //share to a mobile
    public void shareLookPlayToMobile(String playId,String mobile,String remark,  BizIgnoreResultListener successCallback, BizFailListener failCallback){
        RequestWrapper wrapper = ChatServerRequest.build();
        wrapper.url( "/business/user/desktop/play/invite/sendfrom" )
                .param("token",userService.getCurrentUserToken())
                .param("mobile",mobile)
                .param("desktop_play_id",playId);
        // A blank remark is left out; success carries no data back to the caller.
        if (StringUtils.isNotBlank( remark )){
            wrapper.param( "remark",remark );
        }
        wrapper.success( rep->onShareToMobileSuccess( successCallback, rep ) )
                .fail( rep->onShareToMobileFail( failCallback, rep ) )
                .post();
    }

    //查看共享给我的直播
    public void showLookData(String uuid, successCallListener successCallListener, BizFailListener failListener){
        // Looks up a share by its uuid; the reply's fields are copied into a ShareLookBean by
        // onShowLookDataSuccess.
        ChatServerRequest.build().url( "/business/user/desktop/play/invite/showfrom" )
                .param( "token", userService.getCurrentUserToken() )
                .param( "uuid", uuid )
                .success( rep->onShowLookDataSuccess( successCallListener, rep ) )
                .fail( rep->onShowLookDataFail( failListener, rep ) )
                .post();
    }
//直播排序
    public void sortOnLook(String ids, BizIgnoreResultListener
            successCallback, BizFailListener failCallback){
        String token = userService.getCurrentUserToken();
        // ids is passed through unchanged as desktop_play_ids. This is the only request here that
        // explicitly asks for both callbacks on the main thread.
        ChatServerRequest.build().url("/business/user/desktop/play/sort")
                .param("token", token)
                .param("desktop_play_ids", ids)
                .successOnMainThread(true)
                .failOnMainThread(true)
                .success(rep -> onSortLookSuccess(successCallback, rep))
                .fail(rep -> onSortLookFail(failCallback, rep))
                .post();
    }
    private static void onSortLookSuccess(BizIgnoreResultListener listener , JsonRestResponse rep){
        listener.callback();
    }
    private static void onSortLookFail(BizFailListener listener,  JsonRestResponse rep){
        listener.callback( rep.code(),  rep.message() );
    }


    private static void onShowLookDataSuccess(successCallListener listener, JsonRestResponse rep){
        // Fields are read from the top level of the reply, not from a "data" object; missing ones
        // come back as "" or 0 from the opt getters.
        ShareLookBean bean = new ShareLookBean();
        bean.setMobile( rep.optString( "mobile" ) );
        bean.setSubject( rep.optString( "subject" ) );
        bean.setPre_start_at( rep.optLong( "pre_start_at" ) );
        bean.setPre_end_at( rep.optLong( "pre_end_at" ) );
        bean.setRemark( rep.optString( "remark" ) );
        bean.setDesktopPlayId( rep.optLong( "desktop_play_id" ) );
        bean.setFromNickName( rep.optString("nickname" ) );
        listener.successCall( bean );
    }

    private static void onShowLookDataFail(BizFailListener listener, JsonRestResponse rep){
        listener.callback( rep.code(), rep.message() );
    }

    private static void onShareToMobileSuccess(BizIgnoreResultListener listener ,JsonRestResponse rep){
        listener.callback();
    }
    private static void onShareToMobileFail(BizFailListener listener, JsonRestResponse rep){
        listener.callback( rep.code(),rep.message() );
    }

    private static void onSendToFriendSuccess(GetUUIdCall callback,JsonRestResponse rep){
        callback.callback(rep.optString( "invite_desktop_play_id" ));
    }
    private static void onSendToFriendFail(BizFailListener failListener,JsonRestResponse rep){
        failListener.callback(rep.code(),rep.message());
    }

    private static void onRefreshQRCodeSuccess(RefreshQRCodeListener qrCodeListener,JsonRestResponse rep){
        // The listener gets the reply's "uuid" and "data" strings, in that order.
        qrCodeListener.callback(rep.optString( "uuid" ),rep.optString( "data" ) );
    }
    private static void onRefreshQRCodeFail(BizFailListener failListener,JsonRestResponse rep){
        failListener.callback(rep.code(),rep.message());

    }

    private static void onUpdateProgressSuccess(SuccessCallback successCallback, JsonRestResponse rep) {
        // The reply body is not inspected; null is passed as the success value.
        successCallback.onSuccess( null );
    }

    private static void onUpdateProgressFail(BizFailListener failureCallback, JsonRestResponse rep) {
        failureCallback.callback( rep.code(),rep.message() );
    }

    private static void onPwdExpireHideSuccess(SuccessCallback successCallback, JsonRestResponse rep) {
        successCallback.onSuccess( null );
    }

    private static void onPwdExpireHideFail(BizFailListener failCallback, JsonRestResponse rep) {
        failCallback.callback( rep.code(), rep.message() );
    }

    /**
     * The raw array is cached before it is mapped. Any error, even one thrown after saving,
     * reaches the caller through the fail callback.
     */
    private void onLookListSuccess(ListListener successCallback, BizFailListener failCallback, JsonRestResponse rep) {
        try {
            JSONArray datas = rep.getJSONArray( "data" );
            cacheDao.save( OFFLINE_DATA_LIST_KEY, datas.toString() );
            List<OnLookListBean> list = GsonUtil.jsonToList( datas.toString(), OnLookListBean.class );
            successCallback.callback( list );
        } catch (Exception e) {
            Log.e( "desktop", "error when getting list from server. ", e );
            // -104 with a fixed message is the same local error code that onDesktopListSuccess
            // uses.
            failCallback.callback( -104, "系统错误" );
        }
    }

    private static void onLookListFail(BizFailListener listener, JsonRestResponse rep) {
        listener.callback( rep.code(), rep.message() );
    }

    /**
     * Missing fields take org.json's defaults: "" for strings, 0 for numbers, false for host. A
     * response without a "data" object goes to the fail callback before this is called.
     */
    private void onLookInfoSuccess(GetLookInfoCall getLookInfoCall, JsonRestResponse rep) {
        try {
            JSONObject objBean = rep.getJSONObject( "data" );
            OnLookListBean bean = new OnLookListBean();
            bean.setId( objBean.optString( "id" ) );
            bean.setDesktopId( objBean.optLong( "desktop_id" ) );
            bean.setDuration( objBean.optLong( "duration" ) );
            bean.setTotalAudienceNum( objBean.optString( "total_audience_num" ) );
            bean.setPreStartAt( objBean.optLong( "pre_start_at" ) );
            bean.setPreEndAt( objBean.optLong( "pre_end_at" ) );
            bean.setStatus( objBean.optInt( "status" ) );
            bean.setPlayUrl( objBean.optString( "play_url" ) );
            bean.setRemark( objBean.optString( "remark" ) );
            bean.setHost( objBean.optBoolean( "host" ) );
            bean.setSubject( objBean.optString( "subject" ) );
            bean.setDesktopName( objBean.optString( "desktop_name" ) );
            bean.setHostNickName( objBean.optString( "host_nick_name" ) );
            bean.setHostName( objBean.optString( "host_name" ) );
            bean.setHostStatus( objBean.optInt( "host_status" ) );
            bean.setHostDuration( objBean.optLong( "host_duration" ) );
            bean.setOnlineAudienceNum( objBean.optString( "online_audience_num" ) );
            getLookInfoCall.callback( bean );
            // The cache is cleared only after the callback returns, so an exception thrown by the
            // callback skips the clear.
            clearCache();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static void onLookInfoFail(BizFailListener failListener, JsonRestResponse rep) {
        failListener.callback( rep.code(), rep.message() );
    }

    private void onDesktopListSuccess(ScreenDeskListListener listener, BizFailListener failCallback, JsonRestResponse rep) {
        try {
            JSONArray array = rep.getJSONArray( "data" );
            // Any exception while reading the array or building the desktops becomes
            // failCallback(-104, ...), and listener is not called.
            listener.callback( parseDesktops( array ) );
        } catch (Exception e) {
            failCallback.callback( -104, "系统错误" );
        }
    }

    private static void onDesktopListFail(BizFailListener listener, JsonRestResponse rep) {
        listener.callback( rep.code(), rep.message() );
    }

    private void onAddPlaySuccess(BizIgnoreResultListener listener, JsonRestResponse res) {
        // The id is read and discarded.
        res.optLong( "desktop_play_id" );
        listener.callback();
        clearCache();
    }

    private static void onAddPlayFail(BizFailListener listener, JsonRestResponse res) {
        listener.callback( res.code(), res.message() );
    }

    private void onAddShareLookSuccess(GetUUIdCall listener, JsonRestResponse res) {
        long uuid = res.optLong( "desktop_play_id" );
        // A positive id becomes its digits, anything else becomes "". Example: 42 gives "42", and
        // 0 or a missing id gives "".
        listener.callback( String.valueOf(uuid > 0 ? uuid : "") );
        clearCache();
    }

    private static void onAddShareLookFail(BizFailListener listener, JsonRestResponse rep) {
        listener.callback( rep.code(), rep.message() );
    }

    private static void onDeletePlaysSuccess(BizIgnoreResultListener listener, JsonRestResponse rep) {
        listener.callback();
        // This handler is static, so it reaches the cache through the singleton.
        getInstance().clearCache();
    }

    private static void onDeletePlaysFail(BizFailListener listener, JsonRestResponse rep) {
        listener.callback( rep.code(), rep.message() );
    }


    private void onDeleteLookSuccess(BizIgnoreResultListener listener, JsonRestResponse rep) {
        listener.callback();
        clearCache();
    }

    private static void onDeleteLookFail(BizFailListener listener, JsonRestResponse rep) {
        listener.callback( rep.code(), rep.message() );
    }

    private void onEditLookSuccess(BizIgnoreResultListener listener, JsonRestResponse rep) {
        listener.callback();
        clearCache();
    }

    private static void onEditLookFail(BizFailListener listener, JsonRestResponse rep) {
        listener.callback( rep.code(), rep.message() );
    }

    /**
     * Maps each object by its catalog: 1 to Desktop (with domain, username and type), 2 to
     * SshDesktop (with username), 3 to VncDesktop (id, name, ip and port only); other catalogs are
     * skipped. Example: catalogs [1, 5, 3] give a Desktop and a VncDesktop. A null or empty array
     * returns the immutable Collections.emptyList(), which callers must not add to.
     */
    private List<AbstractDesktop> parseDesktops(JSONArray desktops) {
        List<AbstractDesktop> result = new ArrayList<>();
        if (desktops == null || desktops.length() == 0) {
            return Collections.emptyList();
        }
        int size = desktops.length();
        for (int index = 0; index < size; index++) {
            // A null or non-object element throws here, and onDesktopListSuccess then reports a
            // failure.
            JSONObject jo = (JSONObject) desktops.opt( index );
            int catalog = jo.optInt( "catalog" );
            String id = jo.optString( "id" );
            String name = jo.optString( "name" );
            String ip = jo.optString( "ip" );
            int port = jo.optInt( "port" );
            String domain = jo.optString( "domain" );
            String username = jo.optString( "username" );
            // These two values are read and discarded.
            jo.optInt( "orig_src_id" );
            jo.optInt( "share_status" );
            // The type is kept only on Desktop; OnLookSelectDeskActivity drops Desktop entries
            // whose type is 4.
            int type = jo.optInt( "type" );

            if (catalog == 1) {
                Desktop d = new Desktop();
                d.setId( id );
                d.setName( name );
                d.setIp( ip );
                d.setPort( port );
                d.setDomain( domain );
                d.setUserName( username );
                d.setType( type );
                result.add( d );
            } else if (catalog == 2) {
                SshDesktop d = new SshDesktop();
                d.setId( id );
                d.setName( name );
                d.setUsername( username );
                d.setIp( ip );
                d.setPort( port );
                result.add( d );
            } else if (catalog == 3) {
                VncDesktop d = new VncDesktop();
                d.setId( id );
                d.setName( name );
                d.setIp( ip );
                d.setPort( port );
                result.add( d );
            }


        }
        return result;
    }

    public interface ListListener {
        void callback(List<OnLookListBean> list);
    }

    public interface ScreenDeskListListener {
        void callback(List<AbstractDesktop> list);
    }



    public interface GetLookInfoCall {
        void callback(OnLookListBean onLookListBean);
    }

    public interface GetUUIdCall{
        void callback(String uuId);
    }

    public interface successCallListener{
        void successCall(ShareLookBean bean);
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static OnLookService getInstance() {
        if (instance == null) {
            synchronized (OnLookService.class) {
                if (instance == null) {
                    instance = new OnLookService();
                }
            }
        }
        return instance;
    }
}
