/*
 * Callbacks that deliver one page of search results or a failure message.
 */
package zenmeto.cn.xiaohui.cof.view;

import zenmeto.cn.xiaohui.cof.base.BaseView;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.http.BasePageResponse;

public interface NoticeSearchView extends BaseView {
    void noticeSearchSuccess(BasePageResponse<MainMessageBean> response);

    void noticeSearchFailed(String message);
}
