/*
 * Callbacks that deliver a list of comment items of type T, a failure message, or the completion
 * of an action identified by an int type code.
 */
package zenmeto.cn.xiaohui.noticeboard.view;

import java.util.List;

import zenmeto.cn.xiaohui.cof.base.BaseBen;
import zenmeto.cn.xiaohui.cof.base.BaseView;

public interface NoticeMessageView<T extends BaseBen, B extends BaseBen> extends BaseView {

    void getCommentListDataSuccess(List<T> response);

    void getCommentListDataSuccessError(String msg);

    void doSomethingSuccess(int type);
}
