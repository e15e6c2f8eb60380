/*
 * Wraps the notice-detail network calls, each returning an RxJava Observable that the presenter
 * composes and subscribes to. Every request except the assistant publish goes through
 * NetworkManager's API service and passes the value from XiaohuiUtil's getXiaohui chain as its
 * last argument, read again on each call. The assistant publish instead goes through
 * NoticeBoardRepository with the application instance and a fixed text.
 */
package zenmeto.cn.xiaohui.noticeboard.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.cof.base.BaseModel;
import zenmeto.cn.xiaohui.cof.ben.CommentId;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.http.BaseResponse;
import zenmeto.cn.xiaohui.cof.http.NetworkManager;
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;
import zenmeto.cn.xiaohui.repository.NoticeBoardRepository;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class NoticeDetailModel extends BaseModel {

    public Observable<BaseResponse<MainMessageBean>> getNoticeDetail(String commentId) {
       // Only this request wraps the id in a CommentId object; the search and raise lookups pass
       // the raw string.
       return NetworkManager.getApiService().getNoticeDetail(new CommentId().setCommentId(commentId), XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    public Observable<BaseResponse<MainMessageBean>> getNoticeSearch(String commentId) {
        return NetworkManager.getApiService().getNoticeSearchDetail(commentId, XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    public Observable<BaseResponse<MainMessageBean>> getRaiseDetail(String commentId) {
        return NetworkManager.getApiService().getRaiseDetail(commentId, XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    /**
     * The five strings are passed on unchanged and in the same order, ahead of the shared trailing
     * value.
     */
    public Observable<BaseResponse<String>> addComment(String content, String reportId, String atUser, String status, String replyId) {
        return NetworkManager.getApiService().addComment(content, reportId, atUser, status, replyId, XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    public Observable<BaseResponse<Integer>> collectMessage(String reportId) {
        return NetworkManager.getApiService().collectMessage(reportId, XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    public Observable<BaseResponse<String>> delMessage(String reportId) {
        return NetworkManager.getApiService().delMessage(reportId, XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    public Observable<BaseResponse<String>> deleteComment(String commentId) {
        return NetworkManager.getApiService().deleteComment(commentId, XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    public Observable<BaseResponse<Integer>> unCollectMessage(String reportId) {
        return NetworkManager.getApiService().unCollectMessage(reportId, XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    public Observable<JsonRestResponse> publishToXhAssistant(String userImUserName, String weChatGroupId, String content, String commentId) {
        // The fixed Chinese text reads roughly "there is a notice that mentions you" and goes with
        // every publish; the presenter fills the four arguments with the mentioned-user list, the
        // report id, the content with mentions removed and the new comment's id.
        return NoticeBoardRepository.get(XiaohuiApp.getApp()).publishToXhAssistant(userImUserName, weChatGroupId, content, commentId, "有公告@你");
    }
}
