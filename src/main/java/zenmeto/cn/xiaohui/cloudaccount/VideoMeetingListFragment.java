/*
 * Runs the video meeting tab of the cloud account screen: it owns the VideoMeetingListAdapter and
 * decides when the list, the empty background and the bottom add layout are visible. reloadData
 * requests meetings in states 1,2,5 and keeps the last onNext value in meetingBeans. On completion
 * or error it starts checkEndedMeetings, which asks for one item in states 3,4 only to learn
 * whether any exists. That answer reaches updateListView together with meetingBeans, so the screen
 * is redrawn only after both requests finish. Both subscriptions are added to the inherited
 * disposables collection.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSource;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.network.RxSubscriber;

import org.jetbrains.annotations.NotNull;

public class VideoMeetingListFragment extends AbstractCloudAccountFragmentHandler {

    private final ChatServerDataSource chatServerDataSource = new ChatServerDataSourceImpl().getInstance();
    /**
     * Makes the loading dialog appear only for the first reloadData and not for reloads after a
     * delete.
     */
    private boolean firstLoad = true;
    private LoadingDialog loadingDialog = null;
    /**
     * Created once and reused; only its list is replaced, through setList.
     */
    private final VideoMeetingListAdapter adapter;

    /**
     * Last active-meeting result; a failed request keeps the previous value, and the initial empty
     * list makes a first failure show the empty state.
     */
    private List<VideoMeetingBean> meetingBeans = new ArrayList<>();

    public VideoMeetingListFragment(CloudAccountFragment fragment, LinearLayout emptyView,
                                    RecyclerView listView, LinearLayout addLayoutBottom, ItemTouchHelper itemTouchHelper, CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy mItemTouchHelperCallbackProxy) {
        super(fragment, emptyView, addLayoutBottom, listView);
        // Starts with an empty list so getItemCount is 0 before the first load.
        adapter = new VideoMeetingListAdapter(Collections.emptyList());
        // The swipe callback is created here but is only installed into the proxy by
        // attachHelperToRecyclerView.
        this.doNothSwipeCallBack = new AbstractCloudAccountFragmentHandler.DoNothSwipeCallBack(fragment.getContext());
        this.itemTouchHelper = itemTouchHelper;
        this.itemSwipeCallbackProxy = mItemTouchHelperCallbackProxy;
    }

    /**
     * Requests page 1 with page size 1 because only emptiness matters: any returned item turns on
     * the adapter footer, and an error counts as none found.
     */
    private void checkEndedMeetings() {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("token", UserService.getInstance().getCurrentUserToken());
        queryMap.put("states", "3,4");
        queryMap.put("page_num", "1");
        queryMap.put("page_size", "1");
        // Checked after the map is built; without a context no request is made and the list is not
        // redrawn.
        if (fragment.getContext() == null) {
            return;
        }
        RxRetrofitEnhancer.Builder.newBuilder(fragment.getContext()).errorToastShown(false).build().loadData(chatServerDataSource.meetingList(queryMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<VideoMeetingBean>>() {
                    @Override
                    public void onError(int code, @NotNull String msg) {
                        updateListView(meetingBeans, false);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        // Tracked in the inherited disposables collection alongside the main list
                        // request.
                        disposables.add(d);
                    }


                    @Override
                    public void onNext(List<VideoMeetingBean> videoMeetingBeans) {
                        // Passes meetingBeans from reloadData and not this response; the response
                        // only sets the footer flag.
                        updateListView(meetingBeans, !CommonUtils.isListEmpty(videoMeetingBeans));
                    }
                });
    }

    /**
     * Shows the empty background and add layout only when there are no active meetings and no
     * footer; e.g. zero active meetings and one ended meeting still show the list, holding just
     * the footer with the adapter's no-meeting tip.
     */
    private void updateListView(List<VideoMeetingBean> videoMeetingBeanList, boolean isHaveEndOrCancelMeeting) {
        if (videoMeetingBeanList.isEmpty() && !isHaveEndOrCancelMeeting) {
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            adapter.setList(videoMeetingBeanList, false);
            adapter.notifyDataSetChanged();
        } else {
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            adapter.setList(videoMeetingBeanList, isHaveEndOrCancelMeeting);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void attachHelperToRecyclerView() {
        // Installs the swipe callback created in the constructor as the proxy's current instance;
        // detachHelperFromRecyclerView is empty and leaves it in place.
        itemSwipeCallbackProxy.setInstance(doNothSwipeCallBack);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void detachHelperFromRecyclerView() {
    }

    @Override
    public int getTitle() {
        return R.string.tab_name_videomeeting;
    }

    @Override
    public void openAddCloudItemsActivity() {
        Activity activity = getFragment().getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, CreateVideoMeetingActivity.class));
        }
    }

    @Override
    public void reloadData() {
        // Loading is skipped while the fragment is not added to an activity.
        if (fragment.isAdded()) {
            if (firstLoad) {
                firstLoad = false;
                loadingDialog = new LoadingDialog(fragment.getActivity());
                loadingDialog.show();
            }
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("token", UserService.getInstance().getCurrentUserToken());
            queryMap.put("states", "1,2,5");
            if (fragment.getContext() == null) {
                return;
            }
            RxRetrofitEnhancer.Builder.newBuilder(fragment.getContext()).errorToastShown(false).build().loadData(chatServerDataSource.meetingList(queryMap))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<List<VideoMeetingBean>>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            CommonUtils.dimissDialog(loadingDialog);
                            if (fragment.getActivity() != null) {
                                checkEndedMeetings();
                            }
                        }

                        @Override
                        public void onError(int code, @NotNull String msg) {
                            CommonUtils.dimissDialog(loadingDialog);
                            if (fragment.getActivity() != null) {
                                checkEndedMeetings();
                            }
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<VideoMeetingBean> videoMeetingBeans) {
                            // Only stored here; the view is updated later from checkEndedMeetings
                            // so that both results are applied together.
                            meetingBeans = videoMeetingBeans;
                        }
                    });
        }
    }

    @Override
    public void removeSelect() {
        // Ids come from the adapter's select flags; the success and failure paths both show a
        // toast and reload the list.
        List<String> meetingIds = adapter.getSelectList();
        VideoMeetingService.getInstance().deleteVideoMeetingDesktops(meetingIds, new BizIgnoreResultListener() {
            @Override
            public void callback() {
                ToastUtil.getInstance().showToast("删除成功");
                reloadData();
            }
        }, new BizFailListener() {
            @Override
            public void callback(int code, String message) {
                ToastUtil.getInstance().showToast(message);
                reloadData();
            }
        });
    }

    @Override
    public void changeCheckState(boolean isCheck) {

    }

    @Override
    public void toggleAllSelectManage(boolean showMange, boolean isSelect, CloudManageSelectListener manageSelectListener) {
        adapter.toggleAllSelectManage(showMange, isSelect, manageSelectListener);
    }

    @Override
    public void toggleShowManage(Boolean showMange) {
        // The argument is ignored; the adapter flips its own manage mode.
        adapter.toggleShowManage();
    }

    @Override
    public void uploadClick2Umeng() {
        // Sends a tab-click event to Umeng analytics under a fixed event id.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountMeeting");
    }
}
