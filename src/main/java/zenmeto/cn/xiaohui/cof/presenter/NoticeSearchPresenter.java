/*
 * Sends a notice search with caller-built parameters through the model, unwraps the reply with
 * ResponseTransformer.handleResult, and runs it through the shared schedulers. On success it
 * passes the page to the view, and on failure it passes the error message.
 */
package zenmeto.cn.xiaohui.cof.presenter;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import zenmeto.cn.xiaohui.cof.base.BasePresenter;
import zenmeto.cn.xiaohui.cof.ben.Optional;
import zenmeto.cn.xiaohui.cof.http.AbstractMyErrorConsumer;
import zenmeto.cn.xiaohui.cof.http.BasePageResponse;
import zenmeto.cn.xiaohui.cof.http.ResponseTransformer;
import zenmeto.cn.xiaohui.cof.model.NoticeSearchModel;
import zenmeto.cn.xiaohui.cof.view.NoticeSearchView;

/**
 * 类描述： 搜素页面
 */

public class NoticeSearchPresenter extends BasePresenter<NoticeSearchModel, NoticeSearchView> {

    /**
     * 搜索
     * @param params params
     */
    public void noticeSearch(Map<String, String> params){
        final Disposable disposable = getModel().noticeSearch(params)
                .compose(ResponseTransformer.handleResult())
                .compose(this.schedulerProvider.applySchedulers())
                .subscribe(basePageResponseOptional ->
                                onSearchResult(basePageResponseOptional),
                        new AbstractMyErrorConsumer() {
                            @Override
                            public void doWhileOurException(int errCode, String errMsg) {
                                getView().noticeSearchFailed(errMsg);
                            }
                        }
                );
        // Kept in the inherited disposables so an in-flight search can be disposed with the
        // presenter.
        disposables.add(disposable);
    }


    /**
     * 搜索结果
     *
     * @param basePageResponseOptional 数据
     * @throws Exception exception
     */
    private void onSearchResult(Optional basePageResponseOptional) throws Exception {
        // The raw Optional is unchecked, so whatever getIncludeNull returns is cast to
        // BasePageResponse and passed on, including null.
        getView().noticeSearchSuccess((BasePageResponse) basePageResponseOptional.getIncludeNull());
    }
}
