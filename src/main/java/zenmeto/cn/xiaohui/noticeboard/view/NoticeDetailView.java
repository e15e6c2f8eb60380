/*
 * Callbacks a presenter uses to report results to a detail screen: load failures, comment data or
 * its failure, actions done by type code, added comments, the loaded notice page, and like or
 * unlike outcomes by type and id.
 */
package zenmeto.cn.xiaohui.noticeboard.view;

import zenmeto.cn.xiaohui.cof.base.BaseBen;
import zenmeto.cn.xiaohui.cof.base.BaseView;
import zenmeto.cn.xiaohui.cof.http.NoticePageResponse;

public interface NoticeDetailView<T extends BaseBen, B extends BaseBen> extends BaseView {

    void getDataError(String data);

    void getCommentDataSuccess(T res);

    void getCommentDataError(String data);

    void doSomethingSuccess(int type);

    void addCommentSuccess(String msg);

    void getNoticeDetailSuccess(NoticePageResponse response);

    void doLikeResult(int type,Integer id);

    void doUnLikeResult(int type,Integer id);

}
