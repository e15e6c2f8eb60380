/*
 * Callbacks for upload and post results, each split into success and failure.
 */
package zenmeto.cn.xiaohui.cof.view;

import zenmeto.cn.xiaohui.cof.base.BaseView;

public interface AddMessageView extends BaseView {
    void uploadImageSuccess(String url);

    void uploadImageFail(String msg);

    void addMessageSuccess();

    void addMessageFail(int errCode, String msg);
}
