/*
 * Loads the paged message list and marks messages as read, passing each model response through
 * handleResult and the scheduler provider before calling the view. Both flows close the loading
 * state first, and both report failure through getCommentListDataSuccessError, so the view shows
 * list and mark-read errors the same way. Each subscription is added to the shared disposables.
 */
package zenmeto.cn.xiaohui.noticeboard.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zenmeto.cn.xiaohui.cof.base.BasePresenter;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.ben.Optional;
import zenmeto.cn.xiaohui.cof.http.AbstractMyErrorConsumer;
import zenmeto.cn.xiaohui.cof.http.BasePageResponse;
import zenmeto.cn.xiaohui.cof.http.ResponseTransformer;
import zenmeto.cn.xiaohui.noticeboard.model.NoticeMessageModel;
import zenmeto.cn.xiaohui.noticeboard.view.NoticeMessageView;

public class NoticeMessagePresenter extends BasePresenter<NoticeMessageModel, NoticeMessageView> {
    /**
     * 获取消息列表
     */
    public void getCommentListData(int size, int pageNo) {
        // size and pageNo go to the model unchanged, which sends them as strings.
        Disposable disposable = getModel().getCommentList(size, pageNo)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Optional<BasePageResponse<NoticeMessageBean>>>() {
                    @Override
                    public void accept(Optional<BasePageResponse<NoticeMessageBean>> noticeMessageBeanOptional) throws Exception {
                        getView().dismissLoading();
                        noticeMessageBeanOptional.getIncludeNull().getPageNo();
                        noticeMessageBeanOptional.getIncludeNull().getPageCount();
                        // Only the data list of the page object reaches the view.
                        getView().getCommentListDataSuccess(noticeMessageBeanOptional.getIncludeNull().getData());
                    }
                }, new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getCommentListDataSuccessError(msg);
                    }
                });
        disposables.add(disposable);
    }
    /**
     * 一键已读
     */
    public void allRead(String id,String awesomeIds) {
        // The id argument becomes the model's contentType and is sent under the key "id".
        Disposable disposable = getModel().allRead(id,awesomeIds)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(optional -> onAllReadSuccess(optional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getCommentListDataSuccessError(msg);
                    }
                });
        disposables.add(disposable);
    }

    private void onAllReadSuccess(Optional<Object> optional) throws Exception {
        getView().dismissLoading();
        // The response body is ignored; code 0 tells the view that marking all as read succeeded.
        getView().doSomethingSuccess(0);
    }
}
