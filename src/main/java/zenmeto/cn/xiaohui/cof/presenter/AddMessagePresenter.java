/*
 * Runs the notice publish screen: it measures each picked image off the main thread, uploads it,
 * and caches its width, height and server path in picInfoMap under its local path. On submit, the
 * cached entries for the request's local paths become JSON strings in fileExtendAttr. The message
 * is then added, and if the add succeeded and people are @-ed it is also published to the
 * assistant; the view always receives the add-message response. Draft text lives in SPUtils under
 * draftKey. picInfoMap is read and written from Rx worker threads as well as the caller's thread,
 * so every access locks on it.
 */
package zenmeto.cn.xiaohui.cof.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import zenmeto.cn.xiaohui.cof.R;
import zenmeto.cn.xiaohui.cof.base.BasePresenter;
import zenmeto.cn.xiaohui.cof.ben.NoticeboardPicBean;
import zenmeto.cn.xiaohui.cof.ben.Optional;
import zenmeto.cn.xiaohui.cof.ben.ReportMessageRequestBean;
import zenmeto.cn.xiaohui.cof.ben.ReportMessageResponseBean;
import zenmeto.cn.xiaohui.cof.http.AbstractMyErrorConsumer;
import zenmeto.cn.xiaohui.cof.http.BaseResponse;
import zenmeto.cn.xiaohui.cof.http.ResponseTransformer;
import zenmeto.cn.xiaohui.cof.model.AddMessageModel;
import zenmeto.cn.xiaohui.cof.view.AddMessageView;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * 类描述： 提交信息页面
 */

public class AddMessagePresenter extends BasePresenter<AddMessageModel, AddMessageView> {
    /**
     * Written by cacheResponseAndCheckAt and read later in the same chain by publishOrPass and
     * returnCachedResponse, so the add-message result outlives the publish step.
     */
    private BaseResponse<ReportMessageResponseBean> reportResponse = null;
    /**
     * Field initializers run in order, so currentUser must be set before draftKey is built from
     * it.
     */
    private User currentUser = UserService.getInstance().getCurrentUser();
    /**
     * Example: chat server id "s1" and IM user "u2" give the key "s1_u2_notice_publish)", so each
     * account keeps its own draft.
     */
    private String draftKey = currentUser.getChatServerId() + "_" + currentUser.getImUser() + "_notice_publish)";
    //上传图片的信息缓存
    private HashMap<String, NoticeboardPicBean> picInfoMap = new LinkedHashMap<>();

    /**
     * 获取图片的大小信息
     *
     * @param sourceUrl url
     * @return ob
     */
    private Observable<NoticeboardPicBean> decodeImageSize(String sourceUrl) {
        // create defers the file read until subscription, and subscribeOn(io) keeps that read off
        // the calling thread.
        return Observable.<NoticeboardPicBean>create(emitter -> decodeBounds(sourceUrl, emitter))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取图片文件的宽度和高度
     *
     * @param sourceUrl 文件本地路径
     * @param emitter   emitter
     */
    private static void decodeBounds(String sourceUrl, ObservableEmitter<NoticeboardPicBean> emitter) throws Exception {
        NoticeboardPicBean bean = new NoticeboardPicBean();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 仅仅解码边缘区域
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(sourceUrl, options);
        bean.setWidth(options.outWidth);
        bean.setHeight(options.outHeight);
        // Emits exactly one bean and then completes, so the concatMap in uploadImage starts
        // exactly one upload per image.
        emitter.onNext(bean);
        emitter.onComplete();
    }

    /**
     * 清除缓存的图片  返回上一个页面的时候需要清除 否则影响下次
     */
    public void clearPicInfoCache() {
        // Locked because uploadImageAndCache writes to the map from the io thread the decode runs
        // on.
        synchronized (picInfoMap) {
            picInfoMap.clear();
        }
    }


    /**
     * 取缓存
     *
     * @return str
     */
    public String getDraft() {
        // Holds an empty string after a successful report or a declined save.
        return SPUtils.getInstance().getString(draftKey);
    }


    /**
     * 提交信息到服务器
     *
     * @param reportMessageRequestBean 数据
     */
    public void reportMessage(ReportMessageRequestBean reportMessageRequestBean) {
        /*
        公告类型包含图片 local_file_path 是本地路径先上传图片 拼成fileExtendAttr字段再去发布消息  如果没有图片直接发布
         */
        ArrayList<String> fileExtendAttr = new ArrayList<>();
        // Only local paths that still have a cached bean contribute. A failed upload removes its
        // entry, so it adds nothing, and the output keeps the order of getLocalFilePath.
        if (reportMessageRequestBean != null && reportMessageRequestBean.getLocalFilePath() != null) {
            for (String key : reportMessageRequestBean.getLocalFilePath()) {
                NoticeboardPicBean picBean;
                synchronized (picInfoMap) {
                    picBean = picInfoMap.get(key);
                }
                if (picBean != null) {
                    fileExtendAttr.add(picBean.toJsonString());
                }
            }
        }
        // Set even when the list is empty, so a notice without images is sent with an empty
        // fileExtendAttr.
        reportMessageRequestBean.setFileExtendAttr(fileExtendAttr);

        // Order: add the message, cache the response, publish to the assistant only if the add
        // succeeded and someone is @-ed, then replace whatever came last with the cached
        // add-message response, so handleResult always sees the original result.
        final Disposable disposable = getModel().addMessage(reportMessageRequestBean)
                .map(reportMessageResponseBeanBaseResponse -> cacheResponseAndCheckAt(reportMessageRequestBean, reportMessageResponseBeanBaseResponse))
                .concatMap(hasAt -> publishOrPass(reportMessageRequestBean, hasAt))
                .map(success -> returnCachedResponse(success))
                .compose(this.schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(success -> onReportSuccess(success),
                        new AbstractMyErrorConsumer() {
                            @Override
                            public void doWhileOurException(int errCode, String errMsg) {
                                // Any error from the add, the publish or handleResult ends here;
                                // the loading indicator is dismissed before the failure is shown.
                                getView().dismissLoading();
                                getView().addMessageFail(errCode, errMsg);
                            }
                        }
                );
        // Tracked in the inherited disposables so the request can be disposed with the presenter.
        disposables.add(disposable);
    }


    /**
     * 发送通知笔记成功
     */
    public void sendNoticeSuccess(){
        //给抽屉发广播 刷新数据
        UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
        // Obtains the user service through the "/service/user" route and tells it a notice was
        // published.
        userRouteService.userPublishNoticeSuccess();
    }

    /**
     * 缓存response并检查@人员
     *
     * @param requestBean 提交信息bean
     * @param response    response
     * @return hasAt boolean
     * @throws Exception exception
     */
    private Boolean cacheResponseAndCheckAt(ReportMessageRequestBean requestBean, BaseResponse<ReportMessageResponseBean> response) throws Exception {
        // Cached before the check so later steps can return it whatever the publish step emits.
        reportResponse = response;
        // Example: result 0 with two @-ed members gives true and triggers a publish; a nonzero
        // result or an empty at-list gives false and skips it.
        return response.getResult() == 0 && CommonUtils.isListNotEmpty(requestBean.getAtArrays());
    }

    /**
     * 根据是否有人@ 来判断是否需要发布到小助手
     *
     * @param requestBean 提交数据
     * @param hasAt       hasAt
     * @return ob
     * @throws Exception exception
     */
    private ObservableSource<?> publishOrPass(ReportMessageRequestBean requestBean, Boolean hasAt) throws Exception {
        // The publish uses the id of the message just added; the other branch re-emits the cached
        // response once, so both branches feed the same next step.
        return hasAt ? getModel().publishToXhAssistant(requestBean.getAtComposeString(), reportResponse.getData().getId(), requestBean.getContent())
                : Observable.<BaseResponse<ReportMessageResponseBean>>create(emitter -> {
            emitter.onNext(reportResponse);
            emitter.onComplete();
        });
    }

    /**
     * 返回cache的Response
     *
     * @param success success
     * @return BaseResponse
     * @throws Exception exception
     */
    @SuppressWarnings("unchecked")
    private BaseResponse<ReportMessageResponseBean> returnCachedResponse(Object success) throws Exception {
        // The incoming value is ignored, so a publish result never replaces the add-message
        // response passed on to handleResult.
        return reportResponse;
    }

    /**
     * 提交消息成功
     *
     * @param responseBeanOptional optional
     * @throws Exception exception
     */
    private void onReportSuccess(Optional<ReportMessageResponseBean> responseBeanOptional) throws Exception {
        // Emptied so images from this notice are not attached to the next one.
        synchronized (picInfoMap) {
            picInfoMap.clear();
        }
        sendNoticeSuccess();
        getView().dismissLoading();
        getView().addMessageSuccess();
        // The draft is blanked only after publishing succeeded.
        SPUtils.getInstance().put(draftKey, "");
    }

    /**
     * 保存草稿
     */
    public void showSaveDraft(AppCompatActivity activity, String content) {
        CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog();
        commonConfirmDialog.setTitle(Cxt.getStr(R.string.notice_draft_tip_title));
        commonConfirmDialog.setContent(Cxt.getStr(R.string.notice_draft_tip));
        // Confirming saves content as the draft and declining blanks it; either way the activity
        // is finished.
        commonConfirmDialog.setClickCallBack(ok -> {
            if (ok) {
                SPUtils.getInstance().put(draftKey, content);
                commonConfirmDialog.dismiss();
            } else {
                SPUtils.getInstance().put(draftKey, "");
            }
            activity.finish();
            return null;
        });
        commonConfirmDialog.show(activity.getSupportFragmentManager(), "draftDialog");
    }


    /**
     * 本地缓存目录中的图片直接用file 文件传   而不是上传路径
     *
     * @param fullPath 全路径
     * @param file     文件本地
     */
    public void uploadFile(String fullPath, File file) {
        // Files sent this way are never put into picInfoMap, so they add nothing to fileExtendAttr
        // at submit time.
        final Disposable disposable = getModel().uploadFile(fullPath,file)
                .compose(ResponseTransformer.handleResult())
                .compose(this.schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Optional<String>>() {
                    @Override
                    public void accept(Optional<String> picUrlOP) throws Exception {
                        String picUrl = picUrlOP.getIncludeNull();
                        getView().uploadImageSuccess(picUrl);
                    }
                }, new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int errCode, String errMsg) {
                        getView().dismissLoading();
                        getView().uploadImageFail(errMsg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 上传文件 即图片  先获取图片宽高再根据路径上传
     */
    public void uploadImage(String fullPath) {
        // concatMap makes the upload wait for the measured size, so the cache entry exists before
        // the server answers.
        final Disposable disposable = decodeImageSize(fullPath)
                .concatMap(bean -> uploadImageAndCache(fullPath, bean))
                .compose(ResponseTransformer.handleResult())
                .compose(this.schedulerProvider.applySchedulers())
                .subscribe(picUrlOP -> onImageUploaded(fullPath, picUrlOP), new AbstractMyErrorConsumer() {
                    @Override
                    public void doWhileOurException(int errCode, String errMsg) {
                        synchronized (picInfoMap) {
                            // Drops the entry so a failed image is left out of fileExtendAttr.
                            picInfoMap.remove(fullPath);
                        }
                        getView().dismissLoading();
                        getView().uploadImageFail(errMsg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 上传图片并缓存图片本地路径跟服务器路径
     *
     * @param fullPath 全路径
     * @param bean     bean
     * @return observable
     * @throws Exception exception
     */
    private Observable<BaseResponse<String>> uploadImageAndCache(String fullPath, NoticeboardPicBean bean) throws Exception {
        synchronized (picInfoMap) {
            // Stored before uploading with width and height only; onImageUploaded adds the server
            // path once the upload returns.
            picInfoMap.put(fullPath, bean);
        }
        return getModel().uploadImages(fullPath);
    }

    /**
     * 上传图片成功 更新数据
     *
     * @param fullPath     全路径
     * @param picUrlOP     optional
     * @throws Exception exception
     */
    private void onImageUploaded(String fullPath, Optional<String> picUrlOP) throws Exception {
        synchronized (picInfoMap) {
            // The entry may have been cleared by clearPicInfoCache while the upload ran; in that
            // case only the view is notified.
            if (picInfoMap.containsKey(fullPath) && picInfoMap.get(fullPath) != null) {
                NoticeboardPicBean bean = picInfoMap.get(fullPath); //1.宽度高度已经填充好了   现在缓存最终网络路径
                bean.setPath(picUrlOP.getIncludeNull());
            }
        }
        getView().uploadImageSuccess(picUrlOP.getIncludeNull());
    }
}
