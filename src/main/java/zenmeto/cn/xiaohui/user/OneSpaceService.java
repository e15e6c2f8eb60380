/*
 * Wraps three server calls for the user's cloud space: downloading an image into the app's image
 * folder, fetching one file's details by its id, and getting a space page address for the current
 * user. Each public method builds a request with a fluent builder and hands the success or failure
 * response to a private static notify method, which turns it into a call on the caller's listener.
 * No request state is kept between calls; the only shared state is the lazily created singleton.
 */
package zenmeto.cn.xiaohui.user;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class  OneSpaceService {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OneSpaceService instance;
    public static OneSpaceService getInstance(){
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if(instance == null){
            synchronized (OneSpaceService.class){
                if(instance == null){
                    instance = new OneSpaceService();
                }
            }
        }
        return instance;
    }
    public interface SuccessListener{
        void callback(ZenmeToFileInfoBean zenmeToFileInfoBean);
    }

    public interface GetSpaceUrlListener{
        void callback(String spaceUrl);
    }

    /**
     * 下载图片
     */
    public void downloadImg(final String imageUrl,final @Nullable ImageDownLoadListener imageDownLoadListener) {
        // A null or empty URL fails at once with a localized message and sends no request; with a
        // null listener this case does nothing.
        if(TextUtils.isEmpty(imageUrl)){
            if(imageDownLoadListener != null){
                imageDownLoadListener.onFail(XiaohuiApp.getApp().getString(R.string.zenmeto_shareurl_null));
            }
            return;
        }
        // The file is downloaded into the image folder, and both outcomes go to static helpers
        // that check the possibly null listener before using it.
        ChatServerRequest.fileReqBuild().url(imageUrl).to(XiaohuiFolder.IMAGE).successOnMainThread(false).success((response)->{

            OneSpaceService.notifyImageDownloaded(imageDownLoadListener,response);
        }).fail((response)->{
            OneSpaceService.notifyImageDownloadFailed(imageDownLoadListener,response);
        }).download();
    }

    private static void notifyImageDownloaded(ImageDownLoadListener imageDownLoadListener, FileResponse response) {
        // The listener receives the absolute path of the downloaded file rather than the File
        // object.
        File file = response.getDownloadedFile();
        if(imageDownLoadListener != null){
            imageDownLoadListener.onComplete(file.getAbsolutePath());
        }
    }
    private static void notifyImageDownloadFailed(ImageDownLoadListener imageDownLoadListener, FileResponse response) {
        if(imageDownLoadListener != null){
            imageDownLoadListener.onFail(response.message());
        }
    }
    /**
     * 根据文件id获取文件信息实体类
     * @param fileId  文件id
     * @param successListener 成功监听器
     * @param failListener 失败监听器
     */
    public void getFileInfoByFileId(String fileId, SuccessListener successListener, BizFailListener failListener){
        // Sends a GET request with the id as the file_id parameter; unlike downloadImg, neither
        // listener is checked for null before it is called.
        ChatServerRequest.build().url("outer/business/user/space/file/get").param("file_id", fileId).success((response)->{
            OneSpaceService.notifyFileInfo(successListener,response);
        }).fail((response)->{
            OneSpaceService.notifyFileInfoFailed(failListener,response);
        }).get();
    }

    private static void notifyFileInfo(SuccessListener successListener, JsonRestResponse response) {
        // Copies each JSON field into a fresh bean; the praise, download and play counts are
        // stored through the setters named PriseTime, DownloadTime and PlayTime.
        ZenmeToFileInfoBean zenmeToFileInfoBean = new ZenmeToFileInfoBean();
        zenmeToFileInfoBean.setFilePath(response.optString("file_path"));
        zenmeToFileInfoBean.setDuration(response.optLong("duration"));
        zenmeToFileInfoBean.setRecordTime(response.optLong("record_time"));
        zenmeToFileInfoBean.setPriseTime(response.optInt("praise"));
        zenmeToFileInfoBean.setDownloadTime(response.optInt("download"));
        zenmeToFileInfoBean.setPlayTime(response.optInt("play"));
        zenmeToFileInfoBean.setFileSize(response.optLong("file_size"));
        zenmeToFileInfoBean.setCatalog(response.optInt("catalog"));
        zenmeToFileInfoBean.setComment(response.optString("comment"));
        zenmeToFileInfoBean.setFileContent(response.optString("file_content"));
        zenmeToFileInfoBean.setKey(response.optString("key"));
        zenmeToFileInfoBean.setDoc_url(response.optString("doc_url"));
        zenmeToFileInfoBean.setFileUrl(response.optString("file_url"));
        successListener.callback(zenmeToFileInfoBean);
    }
    private static void notifyFileInfoFailed(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    public interface ImageDownLoadListener{
        void onComplete(String filePath);
        void onFail(String msg);
    }

    /**
     * 获取空间地址
     */
    public void getZenmeToUrl( GetSpaceUrlListener getSpaceUrlListener, BizFailListener failListener){
        // Reads the current user and chat server at call time, so the request describes whoever is
        // signed in at that moment.
        User user = UserService.getInstance().getCurrentUser();
        ChatServerInfo chatServerInfo = ChatServerService.getInstance().getCurrentChatServer();

        // Posts a JSON body with the user's token, the chat server fields and the user's profile
        // details; the same host string is reused on success to build the address handed back.
        new JsonRestRequest().build().host("https://cloud-files.example")
                .url("/space").contentType(JsonRestRequest.jsonType)
                .param("token", user.getToken())
                .param("chatserverapi", chatServerInfo.getChatServerApi())
                .param("companyname", chatServerInfo.getCompanyName())
                .param("chatserverId", chatServerInfo.getChatServerId())
                .param("xiaohui", user.getImUser())
                .param("nickname", user.getTrueName())
                .param("avatar", user.getAvatarURL())
                .success((response)->{
                    OneSpaceService.notifySpaceUrl(getSpaceUrlListener,"https://cloud-files.example",response);
                }).fail((response)->{
            OneSpaceService.notifySpaceUrlFailed(failListener,response);
        }).post();
    }

    private static void notifySpaceUrl(GetSpaceUrlListener getSpaceUrlListener, String spaceUrl, JsonRestResponse response) {
        // The response key is appended as a query parameter: a key of abc gives the host followed
        // by /space?key=abc.
        getSpaceUrlListener.callback(spaceUrl+"/space?key="+response.opt("key"));
    }

    private static void notifySpaceUrlFailed(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }
}
