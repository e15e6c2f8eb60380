/*
 * Filters image and video search results by a server-configured age limit and sizes a footer row
 * under the list. The nested utility fetches the limits from the chat server, caches them in a
 * static field, and delivers them on the main thread; a failed fetch or parse becomes a limit of
 * -1. initFooter must run first to wrap the caller's adapter with the footer. updateImageList or
 * updateVideoList then get the limit, keep only entries newer than it, push the result into the
 * matching adapter and, after layout, stretch the footer when the rows do not fill the view.
 * release disposes the subscriptions those update calls started.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.business.conversation.adapter.FooterWrapperAdapter;
import zenmeto.cn.xiaohui.im.adapter.SearchImgRecordAdapter;
import zenmeto.cn.xiaohui.im.adapter.SearchVideoRecordAdapter;
import zenmeto.cn.xiaohui.im.groupseach.bo.SaveFileConfigResponse;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.smack.IMVideoSearchContent;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.ui.SearchTimeLimitFooter;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class SearchTimeLimitViewHelper {
    public static final String TAG = "SearchTimeLimitViewHelper";
    /**
     * Last image limit received, in milliseconds since it is added to Date.getTime(); zero or
     * below, including the -1 error value, turns filtering off.
     */
    private long imageTypeLimit;
    /**
     * Video counterpart of imageTypeLimit, with the same rule for zero and below.
     */
    private long videoTypeLimit;
    private FragmentActivity activity;
    /**
     * Wrapper that is actually attached to the RecyclerView; it stays null until initFooter
     * succeeds, and until then both filter methods return early.
     */
    private FooterWrapperAdapter footerAdapter;
    private SearchTimeLimitFooter footer;
    private RecyclerView recyclerView;
    /**
     * The caller's unwrapped adapter; its runtime type decides whether filtered image or video
     * rows are applied at all.
     */
    private RecyclerView.Adapter listAdapter;

    public SearchTimeLimitViewHelper(FragmentActivity activity) {
        this.activity = activity;
        disposables = new CompositeDisposable();
    }

    /**
     * Holds the subscriptions from updateImageList and updateVideoList so release can cancel them
     * together; once disposed, any subscription added later is disposed at once.
     */
    private CompositeDisposable disposables;

    public static class SearchFileLimitUtil {
        /**
         * Shared by every helper instance; null until a fetch succeeds and reset by
         * initFileSaveTimeLimit. The synchronous isImageTimeLimit and isVideoTimeLimit checks read
         * only this value.
         */
        private static SaveFileConfigResponse cachedConfig;

        /**
         * Cold pipeline that re-runs on each subscription: the first source emits the cache if
         * present and completes, and only when it completes with no item does switchIfEmpty run
         * the network request. Work starts on the io scheduler and results arrive on the Android
         * main thread.
         */
        private static Observable<SaveFileConfigResponse> timeLimitObservable = Observable.create(SearchFileLimitUtil::emitCachedConfig).switchIfEmpty(createRemoteSource()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        private static Observable<SaveFileConfigResponse> createRemoteSource() {
            return Observable.create(SearchFileLimitUtil::requestConfig);
        }

        /**
         * True when the file time plus the allowed age is already behind the app clock, e.g. file
         * time 1000, limit 500, now 2000 gives 1500 < 2000, so expired.
         */
        private static boolean isExpired(long picDate, long timeStamp) {
            return picDate + timeStamp < SystemTimeService.getInstance().getAppccSystemTime();
        }

        /**
         * Completing with no item when nothing is cached is what makes switchIfEmpty fall through
         * to the remote request.
         */
        private static void emitCachedConfig(ObservableEmitter<SaveFileConfigResponse> emitter) throws Exception {
            if (cachedConfig != null) emitter.onNext(cachedConfig);
            emitter.onComplete();
        }

        /**
         * A parsed response is cached for later calls. If parsing fails, the error is logged and
         * passed on to subscribers.
         */
        private static void onConfigResponse(ObservableEmitter<SaveFileConfigResponse> emitter, JsonRestResponse jsonRestResponse) {
            try {
                cachedConfig = GsonUtils.fromJson(jsonRestResponse.toString(), SaveFileConfigResponse.class);
                emitter.onNext(cachedConfig);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }
        }

        /**
         * Emits the image limit, and any error from the request or the parse is replaced by a
         * single -1, which the filters treat as no limit.
         */
        public static Observable<Long> getImageFileTimeLimitObservable() {
            return timeLimitObservable.map(SaveFileConfigResponse::getImageTimeLimit).onErrorResumeNext(Observable.just(-1L));
        }

        public static Observable<Long> getVideoFileTimeLimitObservable() {
            return timeLimitObservable.map(SaveFileConfigResponse::getVideoTimeLimit).onErrorResumeNext(Observable.just(-1L));
        }

        /**
         * The failure body is not read; subscribers get a generic error, which the public getters
         * turn into -1.
         */
        private static void onConfigError(ObservableEmitter<SaveFileConfigResponse> emitter, JsonRestResponse jsonRestResponse) {
            emitter.onError(new Throwable("getSaveFileLimit from net error"));
        }

        /**
         * Asynchronous GET that sends the current user's token; the emitter is finished from the
         * success or fail callback, not before this method returns.
         */
        private static void requestConfig(ObservableEmitter<SaveFileConfigResponse> emitter) throws Exception {
            ChatServerRequest.build().url("/chat/file/getSaveConfig").param("token", UserService.getInstance().getCurrentUserToken()).success(jsonRestResponse -> onConfigResponse(emitter, jsonRestResponse)).fail(jsonRestResponse -> onConfigError(emitter, jsonRestResponse)).get();
        }

        /**
         * Drops the cache and subscribes once without a consumer, so a fresh config is fetched and
         * cached for the synchronous checks below.
         */
        public static void initFileSaveTimeLimit() {
            cachedConfig = null;
            timeLimitObservable.subscribe();
        }

        /**
         * Returns false while nothing is cached or the image limit is negative; otherwise whether
         * timeStamp is older than the limit. A limit of zero still applies here, so any timeStamp
         * in the past counts as expired.
         */
        public static boolean isImageTimeLimit(long timeStamp) {
            if (cachedConfig == null) return false;
            long imageTimeLimit = cachedConfig.getImageTimeLimit();
            if (imageTimeLimit < 0) {
                return false;
            }
            boolean ret = isExpired(timeStamp, imageTimeLimit);
            LogUtils.i(TAG, "isImageLimit:" + ret + "-timeStamp:" + imageTimeLimit + "-fileTimeStamp:" + timeStamp);
            return ret;
        }

        /**
         * Same rule as isImageTimeLimit, using the video limit.
         */
        public static boolean isVideoTimeLimit(long timeStamp) {
            if (cachedConfig == null) return false;
            long videoTimeLimit = cachedConfig.getVideoTimeLimit();
            if (videoTimeLimit < 0) {
                return false;
            }
            boolean ret = isExpired(timeStamp, videoTimeLimit);
            LogUtils.i(TAG, "isVideoLimit:" + ret + "-limitTimeStamp:" + videoTimeLimit + "-fileTimeStamp:" + timeStamp);
            return ret;
        }
    }

    /**
     * The limit is stored in the field first because filterImageList and the footer log read it
     * from there.
     */
    private void applyImageTimeLimit(List<IMImageContent> list, ViewGroup emptyLayout, Long limit) throws Exception {
        imageTypeLimit = limit;
        filterImageList(list, emptyLayout);
    }

    private void applyVideoTimeLimit(List<IMVideoContent> list, ViewGroup emptyLayout, Long limit) throws Exception {
        videoTypeLimit = limit;
        filterVideoList(list, emptyLayout);
    }

    private static void onImageLimitError(Throwable throwable) throws Exception {

    }

    private static void onVideoLimitError(Throwable throwable) throws Exception {

    }

    /**
     * A null RecyclerView or adapter leaves the helper unset, so later list updates do nothing;
     * call this once before updateImageList or updateVideoList.
     */
    public void initFooter(RecyclerView recyclerView, final RecyclerView.Adapter adapter) {
        if (recyclerView == null) return;
        if (adapter == null) return;
        this.recyclerView = recyclerView;
        listAdapter = adapter;
        footerAdapter = new FooterWrapperAdapter(adapter);
        footer = new SearchTimeLimitFooter(activity);
        footerAdapter.addFooter(footer);
        this.recyclerView.setAdapter(footerAdapter);
    }

    public void release() {
        disposables.dispose();
    }

    /**
     * Builds a new list and leaves the input unchanged: with a positive limit, title rows are
     * always kept and other rows are dropped when their date is missing or older than the limit;
     * otherwise every row is kept.
     */
    private void filterImageList(List<IMImageContent> list, ViewGroup emptyLayout) {
        if (footerAdapter == null) return;
        List<IMImageContent> filterList = new ArrayList<>();
        long systemTime = SystemTimeService.getInstance().getAppccSystemTime();
        if (imageTypeLimit > 0) {
            for (IMImageContent content : list) {
                Date date = content.getCreateTime();
                if (content.isTitle()) {
                    filterList.add(content);
                } else if (date == null || date.getTime() + imageTypeLimit < systemTime) {
                    continue;
                } else {
                    filterList.add(content);
                }
            }
            // true when the last kept item is a title
            boolean mayHaveTitle = false;
            for (IMImageContent content : filterList) {
                mayHaveTitle = content.isTitle();
            }
            // Trailing title rows with no items after them are dropped. If nothing remains, the
            // footer is removed, so the empty layout is shown.
            if (mayHaveTitle) {
                // Trace: [T1, a, T2, b] with b expired becomes [T1, a, T2], and this loop strips
                // T2. A title directly followed by another title earlier in the list stays, since
                // only the end is trimmed.
                while (!filterList.isEmpty() && filterList.get(filterList.size() - 1).isTitle()) {
                    filterList.remove(filterList.size() - 1);
                }
                if (filterList.isEmpty()) footerAdapter.removeFooter();
            }
        } else {
            filterList.addAll(list);
        }
        LogUtils.i(TAG, "image filter-originSize" + list.size() + "-filterSize:" + filterList.size());
        // Rows are applied only when the wrapped adapter is an image adapter; with any other
        // adapter the list is built and logged but the view is left unchanged.
        if (listAdapter instanceof SearchImgRecordAdapter) {
            ((SearchImgRecordAdapter) listAdapter).setList(filterList);
            footerAdapter.notifyDataSetChanged();
            // This overrides any visibility the caller set before the limit arrived.
            if (filterList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Posted so it runs after the next layout pass, when the layout manager can report
                // visible positions.
                recyclerView.post(() -> updateFooter(recyclerView, footer, footerAdapter));
            }
        }
    }

    /**
     * Mirrors filterImageList for videos: IMVideoSearchContent entries act as the title rows and
     * are always kept, and the age comes from getCreateDate.
     */
    private void filterVideoList(List<IMVideoContent> list, ViewGroup emptyLayout) {
        if (footerAdapter == null) return;
        List<IMVideoContent> filterList = new ArrayList<>();
        long systemTime = SystemTimeService.getInstance().getAppccSystemTime();
        if (videoTypeLimit > 0) {
            for (IMVideoContent content : list) {
                Date date = content.getCreateDate();
                if (content instanceof IMVideoSearchContent) {
                    filterList.add(content);
                } else if (date == null || date.getTime() + videoTypeLimit < systemTime) {
                    continue;
                } else {
                    filterList.add(content);
                }
            }
            // true when the last kept item is a title
            boolean mayHaveTitle = false;
            for (IMVideoContent content : filterList) {
                mayHaveTitle = content instanceof IMVideoSearchContent;
            }
            // Trailing title entries are stripped, and a list left empty also loses its footer.
            if (mayHaveTitle) {
                while (!filterList.isEmpty() && filterList.get(filterList.size() - 1) instanceof IMVideoSearchContent) {
                    filterList.remove(filterList.size() - 1);
                }
                if (filterList.isEmpty()) footerAdapter.removeFooter();
            }
        } else {
            filterList.addAll(list);
        }
        LogUtils.i(TAG, "video filter-originSize:" + list.size() + "-filterSize:" + filterList.size());
        if (listAdapter instanceof SearchVideoRecordAdapter) {
            ((SearchVideoRecordAdapter) listAdapter).setList(filterList);
            footerAdapter.notifyDataSetChanged();
            if (filterList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Deferred until after layout so the grid can report its visible positions.
                recyclerView.post(() -> updateFooter(recyclerView, footer, footerAdapter));
            }
        }
    }

    /**
     * Changes the footer height only when all rows fit on screen.
     */
    private void updateFooter(RecyclerView recyclerView, SearchTimeLimitFooter footer, FooterWrapperAdapter adapter) {
        if (recyclerView == null) return;
        if (footer == null) return;
        if (adapter == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstItem = 0, lastItem = 0;
        // Any other layout manager leaves both positions at 0, so visibleCount is 0 and the footer
        // height is never changed.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            firstItem = gridLayoutManager.findFirstVisibleItemPosition();
            lastItem = gridLayoutManager.findLastVisibleItemPosition();
        }
        int visibleCount = lastItem - firstItem;
        int total = recyclerView.getAdapter().getItemCount();
        // visibleCount is last minus first, one less than the rows on screen, so this asks whether
        // the wrapper, footer included, holds more items than are visible. E.g. first 0, last 9,
        // total 10: 10 > 10 is false, so the content fits.
        boolean showFooter = total > visibleCount + 1;
        int rvHeight = recyclerView.getHeight();
        int scrollRange = recyclerView.computeVerticalScrollRange();//contentSize
        int extendVerticalScrollRange = recyclerView.computeVerticalScrollExtent();
        if (!showFooter) {
            // The footer grows by the space that the scroll extent leaves empty: view 1000, extent
            // 800, footer 100 gives 300.
            int footerHeight = rvHeight - extendVerticalScrollRange + footer.getHeight();
            LogUtils.i(TAG, "new footerHeight:" + footerHeight);
            if (visibleCount > 0) {
                adapter.updateFooterHeight(footerHeight);
            }
        }
        LogUtils.i(TAG, "first item:" + firstItem + "--last item:" + lastItem + "--diff:" + visibleCount + "--total:" + total + "--videoTypeLimit:" + videoTypeLimit + "--imageTypeLimit:" + imageTypeLimit);
        LogUtils.i(TAG, "rvHeight:" + rvHeight + "--extendScrollRange:" + extendVerticalScrollRange + "--scrollRange:" + scrollRange + "--footViewHeight:" + footer.getHeight());
    }

    /**
     * Filters the given list on the main thread once the image limit arrives; the subscription is
     * kept so release can cancel it while the fetch is still pending.
     */
    public void updateImageList(List<IMImageContent> list, ViewGroup emptyLayout) {
        Disposable disposable = SearchFileLimitUtil.getImageFileTimeLimitObservable().subscribe(limit -> applyImageTimeLimit(list, emptyLayout, limit), SearchTimeLimitViewHelper::onImageLimitError);
        disposables.add(disposable);
    }

    /**
     * Video counterpart of updateImageList.
     */
    public void updateVideoList(List<IMVideoContent> list, ViewGroup emptyLayout) {
        Disposable disposable = SearchFileLimitUtil.getVideoFileTimeLimitObservable().subscribe(limit -> applyVideoTimeLimit(list, emptyLayout, limit), SearchTimeLimitViewHelper::onVideoLimitError);
        disposables.add(disposable);
    }
}
