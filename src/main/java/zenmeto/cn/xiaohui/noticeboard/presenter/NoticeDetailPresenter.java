/*
 * Drives the notice detail screen. Each public method starts one model request, runs it through
 * ResponseTransformer.handleResult and the scheduler provider, then hands the unwrapped value or
 * the error message to the view, closing the loading state either way. Every subscription is added
 * to the shared disposables. Adding a comment is the only chained flow: the response is stored in
 * lastResponse, mentions are cut from the text, and if any user was mentioned a publish to the
 * assistant runs before the original response is delivered.
 */
package zenmeto.cn.xiaohui.noticeboard.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.List;

import zenmeto.cn.xiaohui.cof.base.BaseBen;
import zenmeto.cn.xiaohui.cof.base.BasePresenter;
import zenmeto.cn.xiaohui.cof.ben.Optional;
import zenmeto.cn.xiaohui.cof.http.AbstractMyErrorConsumer;
import zenmeto.cn.xiaohui.cof.http.BaseResponse;
import zenmeto.cn.xiaohui.cof.http.ResponseTransformer;
import zenmeto.cn.xiaohui.noticeboard.model.NoticeDetailModel;
import zenmeto.cn.xiaohui.noticeboard.view.NoticeDetailView;

public class NoticeDetailPresenter extends BasePresenter<NoticeDetailModel, NoticeDetailView> {
    /**
     * Holds the add-comment response between the steps of the addComment chain. All addComment
     * calls share this one field, so each call stores and reads it under the presenter's lock.
     */
    private BaseResponse<String> lastResponse = null;
    private static final String atMentionPattern = "@\\w+";


    private String removeAtMembers(String content, List<String> atMemberList) {
        StringBuilder contentBuilder = new StringBuilder(content);
        for (String s : atMemberList) {
            int index = contentBuilder.indexOf(s);
            if (index != -1) {
                contentBuilder.delete(index, index + s.length());
            }
        }
        return contentBuilder.toString();
    }

    /**
     * Keeps the add-comment response and tells whether mentioned users must be notified.
     */
    private Boolean storeResponse(String atUserList, BaseResponse response) throws Exception {
        lastResponse = response;
        return atUserList != null && !atUserList.isEmpty();
    }

    /**
     * Used when nobody is mentioned, so the inner concatMap still receives exactly one item and
     * then completes, letting the outer step carry on with the add-comment response.
     */
    private void emitStoredResponse(ObservableEmitter emitter) throws Exception {
        emitter.onNext(lastResponse);
        emitter.onComplete();
    }

    /**
     * Reassigning content changes only this local copy; the text without mentions is what the
     * assistant receives, while the add-comment request has already sent the original text.
     */
    private ObservableSource<?> publishComment(String content, List atMemberList, String atUserList, String commentId, Boolean ifPublish) throws Exception {
        if (content.contains("@")) {
            content = removeAtMembers(content, atMemberList);
        }

        if (ifPublish) {
            // Fills the model's user name slot with atUserList, the group slot with the report id
            // and the comment id slot with the value carried by the stored add-comment response.
            return ((NoticeDetailModel) getModel()).publishToXhAssistant(atUserList, commentId, content, lastResponse.getValue());
        } else {
            return Observable.create(emitter -> emitStoredResponse(emitter));
        }
    }

    private BaseResponse<String> getStoredResponse(Object ignored) throws Exception {
        return lastResponse;
    }

    /**
     * The notice, search and raise lookups all report success through getCommentDataSuccess and
     * failure through getCommentDataError, so the view cannot tell which lookup answered.
     */
    public void getNoticeDetail(String commentId) {
        Disposable disposable = getModel().getNoticeDetail(commentId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(noticeDetailBenOptional -> onNoticeDetailLoaded(noticeDetailBenOptional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getCommentDataError(msg);
                    }
                });
        disposables.add(disposable);

    }

    public void getNoticeSearchDetail(String commentId) {
        Disposable disposable = getModel().getNoticeSearch(commentId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(noticeSearchBenOptional -> onNoticeSearchLoaded(noticeSearchBenOptional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getCommentDataError(msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * raiseId is passed to the model as its commentId parameter unchanged.
     */
    public void getRaiseDetail(String raiseId) {
        Disposable disposable = getModel().getRaiseDetail(raiseId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(raiseDetailBeanOptional -> onRaiseDetailLoaded(raiseDetailBeanOptional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getCommentDataError(msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * atUser goes to the add-comment request, atUserList decides whether to publish and is sent as
     * the assistant's recipients, and atMemberList holds the strings cut from the text before
     * publishing.
     */
    public void addComment(String content, String reportId, String atUser, String status, String replyCommentId, String atUserList, List<String> atMemberList) {
        // Steps run in order: a failed add-comment response skips the publish; otherwise it is
        // stored and published if anyone was mentioned, then this call's own response goes on.
        // The final handleResult checks only the add-comment response.
        Disposable disposable = getModel().addComment(content, reportId, atUser, status, replyCommentId)
                .concatMap(s -> s.getResult() != 0 ? Observable.just(s) : Observable.just(s)
                        .concatMap(checked -> {
                            synchronized (this) {
                                // Java evaluates storeResponse first, so lastResponse already
                                // holds s when publishComment reads its value; a null or empty
                                // atUserList yields false and skips the publish.
                                return publishComment(content, atMemberList, atUserList, reportId, storeResponse(atUserList, s));
                            }
                        })
                        .map(o -> s))
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(stringOptional -> onAddCommentSuccess(stringOptional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getDataError(msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The position is not sent with the request; it only comes back to the view with the returned
     * Integer, which is read with getIncludeNull rather than get.
     */
    public void collectMessage(String reportId, int position) {
        Disposable disposable = getModel().collectMessage(reportId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(optional -> onCollectResult(position,optional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getDataError(msg);
                    }
                });
        disposables.add(disposable);
    }

    public void unCollectMessage(String reportId, int position) {
        Disposable disposable = getModel().unCollectMessage(reportId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(optional -> onUnCollectResult(position,optional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getDataError(msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The response value is dropped; the view learns of success only through code 1, while
     * deleteComment below uses code 4.
     */
    public void delMessage(String reportId) {
        Disposable disposable = getModel().delMessage(reportId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(optional -> onDelMessageResult(optional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getDataError(msg);
                    }
                });
        disposables.add(disposable);
    }

    public void deleteComment(String commentId) {
        Disposable disposable = getModel().deleteComment(commentId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(optional -> onDeleteCommentResult(optional), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int code, String msg) {
                        getView().dismissLoading();
                        getView().getDataError(msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Reads the value with get, unlike the collect callbacks, which use getIncludeNull.
     */
    private void onAddCommentSuccess(Optional<String> optional) throws Exception {
        getView().dismissLoading();
        getView().addCommentSuccess(optional.get());
    }

    private void onNoticeDetailLoaded(Optional<? extends BaseBen> baseBenOptional) throws Exception {
        getView().dismissLoading();
        getView().getCommentDataSuccess(baseBenOptional.get());

    }

    private void onNoticeSearchLoaded(Optional<? extends BaseBen> baseBenOptional) throws Exception {
        getView().dismissLoading();
        getView().getCommentDataSuccess(baseBenOptional.get());
    }

    private void onRaiseDetailLoaded(Optional<? extends BaseBen> baseBenOptional) throws Exception {
        getView().dismissLoading();
        getView().getCommentDataSuccess(baseBenOptional.get());
    }

    private void onCollectResult(int position, Optional<Integer> optional) throws Exception {
        getView().dismissLoading();
        getView().doLikeResult(position, optional.getIncludeNull());
    }

    private void onUnCollectResult(int position, Optional<Integer> optional) throws Exception {
        getView().dismissLoading();
        getView().doUnLikeResult(position, optional.getIncludeNull());
    }

    private void onDelMessageResult(Optional<String> optional) throws Exception {
        getView().dismissLoading();
        getView().doSomethingSuccess(1);
    }

    private void onDeleteCommentResult(Optional<String> optional) throws Exception {
        getView().dismissLoading();
        getView().doSomethingSuccess(4);
    }

}
