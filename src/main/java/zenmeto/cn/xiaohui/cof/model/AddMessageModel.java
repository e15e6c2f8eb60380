/*
 * Network calls for posting a notice. Each method returns an Observable from the API service or
 * the notice-board repository without subscribing, so the caller picks threads and handles
 * results. Requests that need user data read it fresh from XiaohuiUtil on each call.
 */
package zenmeto.cn.xiaohui.cof.model;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import zenmeto.cn.xiaohui.cof.base.BaseModel;
import zenmeto.cn.xiaohui.cof.ben.ReportMessageRequestBean;
import zenmeto.cn.xiaohui.cof.ben.ReportMessageResponseBean;
import zenmeto.cn.xiaohui.cof.ben.XiaoHuiBean;
import zenmeto.cn.xiaohui.cof.http.BaseResponse;
import zenmeto.cn.xiaohui.cof.http.NetworkManager;
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;
import zenmeto.cn.xiaohui.repository.NoticeBoardRepository;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class AddMessageModel extends BaseModel {

    public Observable<BaseResponse<ReportMessageResponseBean>> addMessage(ReportMessageRequestBean bean) {
        XiaoHuiBean xiaohui = XiaohuiUtil.getMInstance().getXiaohui();
        return NetworkManager.getApiService().reportMessage(xiaohui.getXiaohui(), xiaohui.getCompany_id(), xiaohui.getCompany_name(), bean);
    }

    /**
     * Passes an empty string and a fixed notification title as the fourth and fifth arguments.
     */
    public Observable<JsonRestResponse> publishToXhAssistant(String atUsers, String noticeId, String content) {
        return NoticeBoardRepository.get(XiaohuiApp.getApp()).publishToXhAssistant(atUsers, noticeId, content, "", "有公告@你");
    }

    /**
     * fullPath only picks the MIME type here; the uploaded bytes come from file.
     */
    public Observable<BaseResponse<String>> uploadFile(String fullPath, File file) {
        return NetworkManager.getApiService().uploadImage(part(fullPath, file));
    }

    public Observable<BaseResponse<String>> uploadImages(String fullPath) {
        return NetworkManager.getApiService().uploadImage(part(fullPath, new File(fullPath)));
    }

    /**
     * Builds the multipart field named "file", with its type taken from the lowercase extension.
     * "A.PNG" gives image/png, "clip.mp4" gives video/mp4, and anything else, including ".gif", is
     * sent as image/jpeg.
     */
    private static MultipartBody.Part part(String fullPath, File file) {
        String type = fullPath.toLowerCase().endsWith(".png") ? "image/png" : fullPath.toLowerCase().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(type), file));
    }
}
