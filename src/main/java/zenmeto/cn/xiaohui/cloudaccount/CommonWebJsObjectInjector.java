/*
 * Connects a page loaded in a WebView to native features. Each method marked @JavascriptInterface
 * can be called from JavaScript once an instance is registered on the WebView, and many of them
 * forward to the presenter given to the constructor, which owns the activity, toolbar and script
 * evaluation. Data requests answer synchronously with JSON strings. Downloads answer later by
 * evaluating a JavaScript function named by the page, with a JSON argument. Bridge calls arrive on
 * a WebView background thread, so view changes are posted to the UI thread and checked against
 * presenter.isDestroyed(). Every started download is kept in a list so that
 * cancelInProgressDownload can pause them all.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhbase.ext.JsonExtKt;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.ListsExtKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zenmeto.cn.xiaohui.downloader.ProgressDownloader;
import zenmeto.cn.xiaohui.downloader.ProgressResponseBody;
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.contacts.selector.activity.CommonEnterpriseContactsSelectorActivity;
import zenmeto.cn.xiaohui.im.contacts.selector.activity.CommonPublicContactsSelectorActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.report.ReportHelper;
import zenmeto.cn.xiaohui.report.biz.H5PageReporter;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.AndroidUtils;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.DealJsShareFactory;
import zenmeto.cn.xiaohui.utils.DeviceUtils;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state is only the presenter and the list of started downloaders. User, contact, room,
 * skin and chat-server data are read from app-wide services each time a bridge method is called.
 */
public class CommonWebJsObjectInjector {

    private static final String TAG= "CommonWebJsObjInjector";

    /**
     * Receives every page-facing UI action: title, toolbar buttons, script evaluation, sharing,
     * toasts and the host activity.
     */
    protected final IWebJsObjectPresenter presenter;

    /**
     * downloadSpecificFile adds to this list after each download starts, and
     * cancelInProgressDownload walks it. No shown code removes entries.
     */
    protected List<ProgressDownloader> downloaders = new ArrayList<>();
    public interface DownloadProgressListener{
        void onProgressChange();
        void onSuccess();
        void onFailure(String errMsg);
    }

    /**
     * Takes the abstract presenter type but stores it as the interface type that all the bridge
     * methods call through.
     */
    public CommonWebJsObjectInjector(AbstractWebJsObjectPresenter activity) {
        presenter = activity;
    }

    /**
     * Builds the progress JSON, invokes the page callback with it and optionally posts the same
     * JSON to a server. msgType 1 means finished, 2 means failed and 0 means an ordinary progress
     * step. updateUrl itself is not part of the payload.
     */
    private void sendDownloadProgress(long id,String callbackMethod,long progress,boolean isFinished,int msgType,String filePath,String errMsg, String updateUrl){
        JSONObject j=new JSONObject();
        try {
            j.put("id",id);
            j.put("progress",progress);
            j.put("isFinished",isFinished);//是否完成
            j.put("msgType",msgType);//1：成功；2：失败；0：其他
            j.put("filePath",filePath);
            j.put("errorMsg",errMsg);
        } catch (JSONException e) {
            Log.e(TAG,e.getMessage(),e);
        }
        // For example, callbackMethod "virtualResultAdd" with id 123 at 30% produces the script
        // virtualResultAdd({"id":123,"progress":30,"isFinished":false,...}).
        String jsinfo = callbackMethod + "("+j.toString()+")";
        // Script evaluation is skipped once the page host is destroyed, but the server post below
        // still happens, so progress keeps being recorded remotely.
        if (!presenter.isDestroyed()) {
            presenter.evaluateJs(jsinfo);
        }
        // Only sent when the page supplied updateUrl. The outcome of the post goes only to the two
        // logging methods below, so a failed post never affects the download or the page.
        if (!TextUtils.isEmpty(updateUrl)) {
            OnLookService.getInstance().postUpdateDownloadingProgress(updateUrl,j.toString(),
                    CommonWebJsObjectInjector::logDownloadSuccess,CommonWebJsObjectInjector::logDownloadError);
        }
    }

    /**
     * Success handler for the progress post. It only logs, and the response object is ignored.
     */
    private static void logDownloadSuccess(Object o) {
        LogUtils.d("callbackDownloadProgress", "success");
    }

    /**
     * Failure handler for the progress post. It logs the message and ignores the numeric code.
     */
    private static void logDownloadError(int i, String message) {
        LogUtils.e("callbackDownloadProgress", message);
    }


    /**
     * Called only from showback, which has already moved onto the UI thread.
     */
    private void setToolbarBackVisible(boolean visible) {
        if (visible) {
            presenter.showToolbarBack();
        } else {
            presenter.hideToolbarBack();
        }
    }

    /**
     * For the host to call when the page goes away. It pauses every downloader ever added, without
     * removing any from the list.
     */
    public void cancelInProgressDownload() {
        if (!ListsExtKt.isNullOrEmpty(downloaders)) {
            for (ProgressDownloader downloader : downloaders) {
                LogUtils.v("[SPACE_DOWNLOAD]", "Webview 退出了，取消下载。。。。");
                downloader.pause();
            }
        }
    }


    /**
     * Used by webviewBack on the UI thread, so WebView history navigation does not run on the
     * bridge thread.
     */
    private void goBackInWebView() {
        presenter.webViewGoBack();
    }


    @Keep
    @JavascriptInterface
    public void fullScreenPlay(String videoPath){
        // Opens the full-screen player route, passing the page's path or URL unchanged as the
        // "url" extra.
        ARouter.getInstance()
                .build("/scale/player/video")
                .withString("url",videoPath)
                .navigation();
    }



    /**
     * Dispatches on a "command" name and returns a JSON string. Result codes: 0 = success with
     * "data", 1 = unknown command, 2 = room not found, 3 = blank room_name. The exception is
     * phone_network, which returns the resultCode/data shape built by getUserNetWorkType.
     */
    @Keep
    @JavascriptInterface
    public String getNativeData(String jsonParams){
        String command =null;
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            command = jsonObject.optString("command");
        } catch (JSONException e) {
            // A call such as getNativeData("phone_network") is not valid JSON, so parsing fails
            // and the whole string is used as the command.
            command=jsonParams;//兼容旧逻辑
        }
        switch (command){
            // The answer's shape is {"resultCode":0,"data":{"networkType":n}}, not the code/data
            // envelope used by the other cases.
            case "phone_network": {//获取网络数据
                return getUserNetWorkType();
            }
            case "group_list":{
                //获取我的群组&部门群&开发组
                List<ChatRoomEntity> list = IMChatDataDao.getInstance().listMyNormalRoomAndServantGroupEntitiesOnly();
                JSONConstructor.ArrayBuilder listBuilder = JSONConstructor.arrayBuilder();
                for (ChatRoomEntity chatRoomEntity : list) {
                    listBuilder.put(
                            JSONConstructor.builder()
                                    .put("im_room_id", chatRoomEntity.getImRoomId())
                                    .put("im_room_name", chatRoomEntity.getImRoomName())
                                    .put("muc_name", chatRoomEntity.getMucName())
                                    .put("natural_name", chatRoomEntity.getNaturalName())
                                    .put("description", chatRoomEntity.getDescription())
                                    .build()
                    );
                }
                return JSONConstructor.builder()
                        .put("code", 0)
                        .put("data", listBuilder.build())
                        .build().toString();
            }
            case "flat_contacts":{
                //获取企业联系人（扁平的）
                User currentUser = UserService.getInstance().getCurrentUser();
                List<IMContact> allContacts = IMChatDataDao.getInstance().getAllContacts(currentUser.getUserAtDomain());
                JSONConstructor.ArrayBuilder listBuilder = JSONConstructor.arrayBuilder();

                for (IMContact contact : allContacts) {
                    listBuilder.put(
                            JSONConstructor.builder()
                                    .put("im_user_name", contact.getJgImUname())
                                    .put("xmpp_domain", contact.getXmppDomain("im.example"))
                                    .put("mobile", contact.getMobile())
                                    .put("avatar", contact.getAvatar())
                                    .put("true_name", contact.getNickName())
                           .build()
                    );
                }
                return JSONConstructor.builder()
                        .put("code", 0)
                        .put("data", listBuilder.build())
                        .build().toString();

            }
            case "group_member":{

                // Reads room_name and room_domain from the same JSON that carried the command.
                JSONObject jsonObject = JSONConstructor.builder(jsonParams).build();
                String roomName = jsonObject.optString("room_name");
                //获取群组的成员
                if(StringUtils.isNotBlank(roomName)){
                    String originDomain = jsonObject.optString("room_domain");
                    if(StringUtils.isBlank(originDomain)){
                        // When no room_domain is sent, the room is looked up under the fixed
                        // conference domain.
                        originDomain = "conference.im.example";
                    }
                    StringBuilder sb =new StringBuilder();
                    sb.append(roomName);
                    sb.append("@").append(originDomain);
                    // Example: room_name "dev" with a blank room_domain gives the key "dev@"
                    // followed by the default conference domain. This is the key the DAO uses to
                    // find the locally stored room.
                    String chatRoomKey=sb.toString();
                    ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatRoomKey);
                    if(chatRoomEntity !=null){
                        JSONArray jsonArray = new JSONArray();
                        List<RoomMember> members = chatRoomEntity.getMembers();
                        // A room with no member list still answers code 0, with an empty data
                        // array.
                        if(members !=null){
                            for(int i=0;i<members.size();i++){
                                RoomMember chatContact = members.get(i);
                                jsonArray.put(JSONConstructor.builder()
                                        .put("im_uname", chatContact.getImUserName())
                                        .put("avatar_url", chatContact.getAvatar())
                                        .put("nick_name", chatContact.getTrueName())
                                        .build());
                            }
                        }
                        return JSONConstructor.builder().put("code", 0).put("data",jsonArray).build().toString();
                    }else{
                        return JSONConstructor.builder().put("code", 2).build().toString();
                    }

                }else{
                    return JSONConstructor.builder().put("code", 3).build().toString();
                }
            }
            case "user_info":{
                //获取自己的信息
                User currentUser = UserService.getInstance().getCurrentUser();
                ChatServerInfo currentChatServer = ChatServerService.getInstance().getCurrentChatServer();
                JSONObject jsonObject = JSONConstructor.builder()
                        .put("im_uname",currentUser.getImUser())
                        .put("avatar_url",currentUser.getAvatarURL())
                        .put("true_name",currentUser.getTrueName())
                        .put("xmpp_domain","im.example")
                        .put("email",currentUser.getMail())
                        .put("chat_server_id",currentChatServer.getChatServerId())
                        .put("chat_server_api",currentChatServer.getChatServerApi())
                        .put("company_name",currentChatServer.getCompanyName())
                        .put("domain",currentChatServer.getDomain())
                        .put("company_logo_url",currentChatServer.getCompanyLogoUrl())
                        .put("mobile",currentUser.getMobile())
                        .put("OS","android")
                        .put("Brand",AndroidUtils.getDeviceBrand())
                        .put("Model",com.blankj.utilcode.util.DeviceUtils.getModel())
                        .build();
                return JSONConstructor.builder().put("code", 0).put("data",jsonObject).build().toString();
            }
            // Both version answers are fixed strings in this code. They are not read from the
            // installed package.
            case "native_version": {
                return JSONConstructor.builder().put("code", 0).put("data", "4").build().toString();
            }
            case "native_version_ndb": {
                return JSONConstructor.builder().put("code", 0).put("data", "4.9.7").build().toString();
            }
            case "buried_public_attar": {
                // Returns the public attributes the reporting layer attaches to events, converted
                // to a JSONObject for the page.
                JSONObject path = JsonExtKt.toJSONObject(ReportHelper.getInstance().getPublicEventAttr());
                return JSONConstructor.builder().put("code", 0).put("data", path).build().toString();
            }
            default: {
                // Also reached by valid JSON that has no "command" key, because optString then
                // yields an empty string.
                return JSONConstructor.builder()
                        .put("code",1)
                        .build().toString();
            }
        }
    }


    /**
     * 关闭
     */
    @Keep
    @JavascriptInterface
    public void close(){
        // Finishes the whole host activity, not just the WebView page.
        presenter.getContext().finish();
    }


    /** 页面跳转
     * @param route 路由地址
     */
    @Keep
    @JavascriptInterface
    public void navigate(String route) {
        //跳转小灰框架中
        if(route.startsWith("xiaohui://schemas.app.example")) {
            // Routes with the app's own scheme prefix are resolved by ARouter from the parsed Uri.
            // Any other string goes to the system's ACTION_VIEW handler.
            ARouter.getInstance()
                    .build(Uri.parse(route))
                    .navigation();
        } else {
            //跳转外部浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the application context
            // Activities started from the application context need the NEW_TASK flag set on the
            // line above.
            XiaohuiApp.getApp().startActivity(intent);
        }
    }


    /**
     * 直接下载文件(json格式参数)
     *
     * @param paramsJsonStr 下载参数的json字符串
     */
    @Keep
    @JavascriptInterface
    public void downloadSpecificFile(String paramsJsonStr) {
        // This check and the three below only show a toast and return. The page's callback is
        // never invoked, so the page gets no failure notice for them.
        if (TextUtils.isEmpty(paramsJsonStr)) {
            ToastUtils.showLong("参数为空");
            return;
        }
        //paramsJsonStr："{
        //  "url":"",  //下载地址
        //  "callbackMethod":"virtualResultAdd",
        //  "fileName":"aa.mp4",
        //  "id":123   //方便接口区分，必填
        //  "updateUrl":"", //更新下载进度地址，选填
        //}
        JSONObject jsonObject = JSONConstructor.builder(paramsJsonStr).build();
        String fileUrl = jsonObject.optString("url");//下载地址
        String callbackMethod = jsonObject.optString("callbackMethod");//完成回调
        String fileName = jsonObject.optString("fileName");//文件名回调
        // A missing id becomes 0 and is echoed back in every progress message for this download.
        long id = jsonObject.optLong("id");
        String updateUrl = jsonObject.optString("updateUrl");
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils.showLong("下载链接为空");
            return;
        }
        if (TextUtils.isEmpty(callbackMethod)) {
            ToastUtils.showLong("回调方法为空");
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.showLong("文件名为空");
            return;
        }

        String dir = FileUtil.getXiaoHuiDownloadPath();
        // The file path is built by plain concatenation, so the check below is what stops names
        // containing path segments.
        File downloadFile = new File(dir + fileName);//文件下载目录
        // A name such as "../x.mp4" resolves outside the download directory and is refused here
        // before anything is written.
        if (!isInsideDirectory(new File(dir), downloadFile)) {
            ToastUtils.showLong("文件名无效");
            return;
        }
        LogUtils.i(TAG, "file path:" + dir + "--name:" + fileName + "\nExternal:" + Cxt.get().getExternalFilesDir(null) +
                "\ndownloadPath:" + downloadFile.getAbsolutePath());
        // The current user's token is handed to the downloader together with the URL and the
        // target file.
        String token = UserService.getInstance().getCurrentUserToken();
        ProgressDownloader download = new ProgressDownloader(presenter.getContext(), token, fileUrl, -1, downloadFile, new ProgressResponseBody.ProgressListener() {
            // Per-download state lives in this anonymous listener: lastReportedProgress throttles
            // callbacks, and fileLength holds the size reported in onPreExecute.
            long lastReportedProgress = 0;
            // Stays -1 until onPreExecute. If the reported length is not positive, only the
            // completion and error callbacks ever reach the page.
            long fileLength = -1;
            @Override
            public void onPreExecute(long contentLength) {
                fileLength = contentLength;
                LogUtils.v("[SPACE_DOWNLOAD]", String.format("onPreExecute, fileLength: %s", fileLength) + "...Url:" + fileUrl);
            }

            @Override
            public void update(long totalBytes, boolean done) {
                if (done) {
                    LogUtils.v("[SPACE_DOWNLOAD]", String.format("update, 下载完成 ，%s", downloadFile.getAbsolutePath()));
                    // The media-scan broadcast and the scanFile call both register the finished
                    // file, so media apps can see it.
                    XiaohuiApp.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + downloadFile.getAbsolutePath())));
                    MediaScannerConnection.scanFile(XiaohuiApp.getApp().getApplicationContext(), new String[]{downloadFile.getAbsolutePath()}, null, null);
                    // Completion always reports progress 100, isFinished true and msgType 1 with
                    // the absolute file path.
                    sendDownloadProgress(id,callbackMethod,100,true,1,downloadFile.getAbsolutePath(),"", updateUrl);
                } else if (fileLength > 0) {
                    // Percentage by integer division. For example, 250 of 1000 bytes gives 25, and
                    // 999 of 1000 gives 99.
                    long progress = 100 * totalBytes / fileLength;
                    LogUtils.v("[SPACE_DOWNLOAD]", String.format("update, totalBytes: $totalBytes, progress: 进度: %s ", progress));
                    // Reports only in steps of at least 10 points. After reporting 25, a reading
                    // of 32 is skipped and 35 is reported, so the page sees at most about ten
                    // updates.
                    if ((progress - lastReportedProgress) >= 10) {
                        lastReportedProgress = progress;
                        sendDownloadProgress(id,callbackMethod,progress,false,0,downloadFile.getAbsolutePath(),"", updateUrl);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.v("[SPACE_DOWNLOAD]", String.format("onError: %s", msg));
                // Errors report progress -1 and msgType 2, with the downloader's message placed in
                // errorMsg.
                sendDownloadProgress(id,callbackMethod,-1,false,2,downloadFile.getAbsolutePath(),msg, updateUrl);
            }
        });
        // The download starts from byte offset 0 before being recorded, so it can be paused later.
        download.download(0);
        downloaders.add(download);
    }

    /**
     * Compares canonical paths, which resolves "..", "." and symbolic links, so the test is made
     * on the real location the file would have.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            // The trailing separator keeps a sibling such as ".../dl2/x" from passing as inside
            // ".../dl".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        }
    }

    @Keep
    @JavascriptInterface
    public void setH5Page(String json) {
        Log.i(TAG, "setH5Page: " + json);
        // Reads pageId from the JSON and passes it to H5PageReporter. A missing pageId sets an
        // empty id.
        JSONObject jsonObject = JsonExtKt.toJSONObject(json);
        String pageId = jsonObject.optString("pageId");
        H5PageReporter.setH5PageId(pageId);
    }

    @Keep
    @JavascriptInterface
    public void refreshWebView(String base64) {
        System.out.println("base : " + base64);
    }

    @Keep
    @JavascriptInterface
    public void previewFile(String paramsJsonStr) {
        // Expects "fileName" and "url" keys. The url value is passed on as filePath.
        JSONObject jsonObject = JSONConstructor.builder(paramsJsonStr).build();

        String fileName = jsonObject.optString("fileName");
        String filePath = jsonObject.optString("url");
        // Navigation happens whenever the object has any key at all, even if "url" is empty. Only
        // an empty object is logged and ignored.
        if (jsonObject.length() > 0) {
            ARouter.getInstance().build("/nfjg/CommonFilePreviewActivity")
                    .withString("fileName", fileName)
                    .withString("filePath", filePath)
                    .navigation();
        } else {
            LogUtils.i(TAG, "previewFile--Empty params");
        }
    }

    @Keep
    @JavascriptInterface
    public void shareMulti(String data) {
        // The raw JSON string is handed over unparsed, together with the activity and the
        // presenter.
        DealJsShareFactory.dealShareMultiData(presenter.getContext(), presenter, data);
    }


    @Keep
    @JavascriptInterface
    public void share(String data) {
        // Two share formats are accepted. A payload with a non-blank "_operation" is URL-decoded
        // and passed to the newer handler. Otherwise it is parsed with Gson into ShareDataBean.
        JSONObject jsonObject = JSONConstructor.builder(data).build();
        String operationParam = jsonObject.optString("_operation");
        if (StringUtils.isNotBlank(operationParam)) {//支持新版
            String decodeData = StringUtils.decodeURLToUTF8(data);
            DealJsShareFactory.dealShareData(presenter.getContext(), presenter, decodeData);
        } else {
            ZenmeToCommonShareDialog.ShareDataBean shareData = GsonUtil.gsonToBean(data, ZenmeToCommonShareDialog.ShareDataBean.class);
            if (null != shareData) {
                // The cast requires the host activity to be an AppCompatActivity. A payload that
                // Gson maps to null is silently ignored.
                DealJsShareFactory.dealDataShop((AppCompatActivity) presenter.getContext(), shareData);
            }
        }
    }

    @Keep
    @JavascriptInterface
    public void showShareView() {
        presenter.showShareView();
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        // The destroyed check runs inside the posted task, because the page may be torn down
        // between the bridge call and the UI thread running it.
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(!presenter.isDestroyed()) {
                    presenter.setTitleText(title);
                }
            }
        });
    }

    @JavascriptInterface
    public void setTitleColor(String color) {
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(!presenter.isDestroyed()) {
                    try {
                        // A colour string that cannot be parsed is only logged, and the title
                        // colour stays as it was.
                        int i = CommonUtils.parseColor(color);
                        presenter.setTitleTextColor(i);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public String getPrimaryColor() {
        // Read directly on the bridge thread. It returns the current skin's title bar colour
        // string.
        return SkinService.getSkinEntity().getTitleBarColor();
    }

    @JavascriptInterface
    public void setPrimaryColor(final String color) {
        // The colour string is passed to the presenter unparsed, and the presenter decides how to
        // apply it.
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(!presenter.isDestroyed()) {
                    presenter.reloadPrimaryColor(color);
                }
            }
        });
    }

    /**
     * 根据手机当前时时网络状态来返回相应的网络类型
     *
     * @return 网络类型的字符串
     */
    @JavascriptInterface
    @SuppressLint("MissingPermission")
    @Keep
    public String getUserNetWorkType() {
        // Serialized by Gson as {"resultCode":0,"data":{"networkType":n}}. resultCode is always 0,
        // even when there is no connection.
        NetWorkType type = new NetWorkType();
        type.data = new NetWorkType.Data();
        type.resultCode = 0;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();

        switch (networkType) {
            case NETWORK_WIFI:
                type.data.networkType = 4;
                break;
            case NETWORK_4G:
                type.data.networkType = 2;
                break;
            case NETWORK_3G:
                type.data.networkType = 1;
                break;
            case NETWORK_2G:
                type.data.networkType = 0;
                break;
            default:
                // Any other type the library reports, including no connection, maps to -1.
                type.data.networkType = -1;
                break;
        }
        return GsonUtil.gsonString(type);
    }

    /**
     * Gson output shape for getUserNetWorkType. The field names become the JSON keys the page
     * reads.
     */
    private static class NetWorkType {
        // 0  2G
        // 1  3G
        // 2  4G
        // 4  WIFI
        // -1 其他
        private static class Data {
            public int networkType;
        }

        public int resultCode;

        public Data data;

    }


    /**
     * 通过文件的绝对路径查询文件是否在本地存在
     *
     * @param path 文件绝对路径
     * @return int 是否存在：1-存在，0-不存在
     */
    @JavascriptInterface
    @Keep
    public int isLocalFileExists(String path) {
        // A null or empty path answers 0. A relative path is resolved against the process working
        // directory through getAbsoluteFile.
        if (!TextUtils.isEmpty(path)) {
            File localPath = new File(path);
            if (localPath.getAbsoluteFile().exists()) {
                return 1;
            }
        }
        return 0;
    }


    @Keep
    @JavascriptInterface
    public void openVideoFile(String paramStr) {
        if (TextUtils.isEmpty(paramStr)) {
            Toast.makeText(XiaohuiApp.getApp(), "参数为空", Toast.LENGTH_LONG).show();
            return;
        }
        //检查文件是否存在
        if (isLocalFileExists(paramStr) == 0) {
            Toast.makeText(XiaohuiApp.getApp(), zenmeto.cn.xiaohui.R.string.user_im_re_send_local_file_not_found, Toast.LENGTH_LONG).show();
        } else {
            CommonWebViewUtil.openVideoFile(presenter.getContext(), paramStr);
        }
    }

    @Keep
    @JavascriptInterface
    public void openSpecificFile(String paramStr) {
        if (TextUtils.isEmpty(paramStr)) {
            ToastUtils.showLong("参数为空");
        } else {
            // Video files are routed through openVideoFile, which checks that the file exists. Any
            // other file goes to the generic preview route without that check.
            if (CommonWebViewUtil.isVideoFile(paramStr)) {
                openVideoFile(paramStr);//直接打开视频播放器
            } else {
                //其他文件通用预览
                ARouter.getInstance().build("/nfjg/CommonFilePreviewActivity")
                        .withString("filePath", paramStr)
                        .navigation();
            }
        }
    }


    @Keep
    @JavascriptInterface
    public void savePromotionQRCode(String base64){
        // Passes the base64 image string to the presenter unchanged.
        presenter.savePromotionQRCode(base64);
    }

    @Keep
    @JavascriptInterface
    public void getWebViewImage(String base64) {//长按显示弹窗
        // Despite the method name, nothing is returned. The base64 image from a long press is
        // handed to the presenter's dialog.
        presenter.showLongClickDialog(base64);
    }

    /**
     * Returns true only when the join-company dialog was actually shown. That requires a live
     * FragmentActivity host and a public-version user who has no company. Every other case returns
     * false, and no dialog appears.
     */
    @JavascriptInterface
    public boolean showNoCompanyTip() {
        Activity context = presenter.getContext();
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return false;
        }

        User currentUser = UserService.getInstance().getCurrentUser();
        if (!currentUser.isPublicVersionAndHaveNoCompany()) {
            return false;
        }

        if (!(context instanceof FragmentActivity)) {
            return false;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) context;

        DialogHelper.getHelper().showJoinCompany(fragmentActivity, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                // If the user accepts, the company manager screen opens first. In either case the
                // host activity then finishes, closing the page.
                if (aBoolean) {
                    fragmentActivity.startActivity(new Intent(fragmentActivity, CompanyManagerActivity.class));
                }
                fragmentActivity.finish();
                return null;
            }
        });
        return true;
    }

    @JavascriptInterface
    public void showClose(boolean show) {
        // The destroyed check happens inside the posted task, so a page destroyed before the task
        // runs leaves the toolbar untouched.
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(!presenter.isDestroyed()) {
                    if (show) {
                        presenter.showCloseBtn();
                    } else {
                        presenter.hideCloseBtn();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void showback(boolean show) {
        // Here the destroyed check runs only before posting, unlike setTitle and showClose, which
        // check inside the posted task.
        if(!presenter.isDestroyed()) {
            HandlerThreadUtils.runOnUIThread(() -> setToolbarBackVisible(show));
        }
    }

    @JavascriptInterface
    public void webviewBack() {
        if(!presenter.isDestroyed()) {
            HandlerThreadUtils.runOnUIThread(() -> goBackInWebView());
        }
    }

    @JavascriptInterface
    @Keep
    public void webAction(String customParam) {
        JSONObject jsonObject = JSONConstructor.builder(customParam).build();
        String command = jsonObject.optString("command");
        // optString returns an empty string rather than null, so this check always passes. Unknown
        // or missing commands fall through the switch and do nothing.
        if (command != null) {
            switch (command) {
                case "copy": {
                    String data = jsonObject.optString("data");
                    presenter.copy(data);
                    break;
                }
                case "browser_open": {
                    String data = jsonObject.optString("data");
                    presenter.openBrowser(data);
                    break;
                }
                case "qrcode": {
                    String data = jsonObject.optString("data");
                    presenter.qrCode(data);
                    break;
                }
            }
        }
    }

    /**
     * 打开联系人选择页
     * @param customParam json参数，callbackMethod为选择完成后回调的js方法
     */
    @JavascriptInterface
    @Keep
    public void selectImContacts(String customParam) {
        // The callback name is required. Without it, only a toast is shown and no picker opens.
        JSONObject jsonObject = JSONConstructor.builder(customParam).build();
        String jsCallbackMsg = jsonObject.optString("callbackMethod");
        if (StringUtils.isBlank(jsCallbackMsg)) {
            presenter.shortToast("callbackMethod not found!");
        } else {
            Activity context = presenter.getContext();
            Intent intent;
            // Public-version users get the public contacts picker. Other users get the enterprise
            // picker with isEnterpriseMode set.
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                intent = new Intent(context, CommonPublicContactsSelectorActivity.class);
            } else {
                intent = new Intent(context, CommonEnterpriseContactsSelectorActivity.class);
                intent.putExtra("isEnterpriseMode", true);
            }
            intent.putExtra("JS_CALLBACK_METHOD", jsCallbackMsg);
            // The selection comes back through the host activity's onActivityResult under request
            // code 309. The picker receives the JavaScript callback name as the JS_CALLBACK_METHOD
            // extra.
            context.startActivityForResult(intent, 309);
        }
    }

    @JavascriptInterface
    @Keep
    public void callPhone(String phoneNumber) {
        // The number string is passed unchanged to the dialer helper, along with the host
        // activity.
        DeviceUtils.openDial(presenter.getContext(), phoneNumber);
    }


}
