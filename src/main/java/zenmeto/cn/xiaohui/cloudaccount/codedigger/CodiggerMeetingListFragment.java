/*
 * Drives the video-meeting tab of the cloud account screen: it fetches the user's meetings from
 * the chat server with RxJava, shows them through CodiggerMeetingAdapter, and switches between the
 * list and the empty-state layout. Tapping a row sends the meeting as a JSON action through
 * SendScanDataService when the host fragment's source is 1; otherwise it opens the meeting detail
 * screen through ARouter. Both network calls register their subscriptions in the inherited
 * disposables. Each result goes to updateListState, which sets the visibility of each area and
 * refills the adapter. reloadData is the entry point, and it replaces the cached meetingList.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccountFragmentHandler;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.adapter.CodiggerMeetingAdapter;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSource;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.network.RxSubscriber;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class CodiggerMeetingListFragment extends AbstractCloudAccountFragmentHandler {

    private final ChatServerDataSource chatServerDataSource;

    /**
     * Stays true until the first reloadData, the only call that shows the loading dialog; later
     * reloads refresh without it.
     */
    private boolean firstLoad = true;

    /**
     * Holds the dialog created on the first load; a reload dismisses it when the request completes
     * or fails.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Latest meetings from reloadData; it starts empty, so updateListState can run before any load
     * has finished.
     */
    private List<VideoMeetingBean> meetingList = new ArrayList<>();

    private final CodiggerMeetingAdapter meetingAdapter;

    public CodiggerMeetingListFragment(CloudAccountFragment f, LinearLayout llEmptyBackground, RecyclerView rv, LinearLayout llBottomAdd, ItemTouchHelper itemTouchHelper, CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy swipeCallbackProxy) {
        super(f, llEmptyBackground, llBottomAdd, rv);
        chatServerDataSource = new ChatServerDataSourceImpl().getInstance();

        // These swipe fields are inherited; attachHelperToRecyclerView later points the shared
        // swipe proxy at doNothSwipeCallBack.
        doNothSwipeCallBack = new DoNothSwipeCallBack(f.getContext());
        this.itemTouchHelper = itemTouchHelper;
        this.itemSwipeCallbackProxy = swipeCallbackProxy;

        meetingAdapter = new CodiggerMeetingAdapter();
        meetingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                VideoMeetingBean item = meetingAdapter.getItem(position);
                // With source 1 the tap forwards the meeting to the fragment's codeKey instead of
                // navigating.
                if (f.source == 1) {
                    try {
                        JSONObject json = buildAddMeetingJson(item);
                        // If building the JSON throws, nothing is sent and the tap has no effect.
                        SendScanDataService.getInstance().send(f.codeKey, json.toString(), () -> onSendSuccess(), (code, message) -> onSendFailure(code, message));
                    } catch (JSONException e) {
                    }
                } else {
                    // Otherwise opens the detail screen, passing the meeting id and, as isMaster,
                    // whether the current user hosts it.
                    ARouter.getInstance().build("/meeting/VideoMeetingStarterDetailActivtiy")
                            .withString("meetingId", item.getId())
                            .withBoolean("isMaster", item.isHost()).navigation();
                }
            }

            private static void onSendSuccess() {
            }

            private static void onSendFailure(int code, String message) {
            }
        });
    }

    /**
     * Wraps the meeting fields in an action envelope whose data value is the fields serialized as
     * a JSON string, not a nested object, so the receiver must parse it a second time, e.g.
     * {"action":"codigger-addMeeting","data":"{\"id\":...,\"subject\":...}"}; the fields pass
     * through a HashMap, so their order inside that string is not fixed.
     */
    @NonNull
    private static JSONObject buildAddMeetingJson(VideoMeetingBean meetingBean) throws JSONException {
        Map<String, Object> meetingInfoObj = new HashMap<>();
        meetingInfoObj.put("meetingCode", meetingBean.getMeetingCode());
        meetingInfoObj.put("createNickName", meetingBean.getCreateNickName());
        meetingInfoObj.put("subject", meetingBean.getSubject());
        // The bean's status is sent under the key state.
        meetingInfoObj.put("state", meetingBean.getStatus());
        meetingInfoObj.put("id", meetingBean.getId());
        meetingInfoObj.put("pre_start_at", meetingBean.getPreStartAt());
        meetingInfoObj.put("pre_end_at", meetingBean.getPreEndAt());

        String meetingInfoMsg = new JSONObject(meetingInfoObj).toString();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "codigger-addMeeting");
        jsonObject.put("data", meetingInfoMsg);
        return jsonObject;
    }

    /**
     * Asks whether at least one meeting in states 3 or 4 exists; page 1 with a page size of 1 is
     * enough for that yes-or-no answer. The result only sets the flag passed to updateListState
     * and leaves meetingList unchanged.
     */
    private void loadEndedMeetings() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserService.getInstance().getCurrentUserToken());
        params.put("states", "3,4");
        params.put("page_num", "1");
        params.put("page_size", "1");

        if (fragment.getContext() == null) {
            return;
        }
        // Error toasts are off, so a failure shows nothing to the user and onError treats it as if
        // no such meeting existed.
        RxRetrofitEnhancer.Builder.newBuilder(fragment.getContext()).errorToastShown(false).build().loadData(chatServerDataSource.meetingList(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<VideoMeetingBean>>() {

                    @Override
                    public void onError(int code, @NotNull String msg) {
                        updateListState(meetingList, false);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        // Adding the subscription to the inherited disposables lets the base class
                        // dispose it together with the handler.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<VideoMeetingBean> meetingInfos) {
                        updateListState(meetingList, !CommonUtils.isListEmpty(meetingInfos));
                    }
                });
    }

    /**
     * Shows the empty layout only when the list is empty and the flag is false; an empty list with
     * the flag true still shows the list area and subhead. Example: reloadData gets [], so the
     * flag is false and the empty layout appears; loadEndedMeetings with an empty meetingList and
     * one ended meeting passes true, so the list area stays visible with no rows.
     */
    private void updateListState(List<VideoMeetingBean> videoMeetingBeanList, boolean isHaveEndOrCancelMeeting) {
        if (videoMeetingBeanList.isEmpty() && !isHaveEndOrCancelMeeting) {
            // getView() returns null when the fragment has no view; the exception that follows is
            // caught so the rest of the state change still runs.
            try {
                getFragment().getView().findViewById(R.id.tv_all_alone_help).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            // The adapter is refilled in both branches, so it never keeps rows from an earlier
            // load.
            meetingAdapter.setList(videoMeetingBeanList);
        } else {
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            meetingAdapter.setList(videoMeetingBeanList);
        }
    }

    @Override
    public void attachHelperToRecyclerView() {
        // Points the shared swipe proxy at this handler's callback, so swipes on the list go
        // through doNothSwipeCallBack while this tab uses the proxy.
        itemSwipeCallbackProxy.setInstance(doNothSwipeCallBack);
    }

    @Override
    public void changeCheckState(boolean isCheck) {

    }

    @Override
    public int getTitle() {
        return R.string.tab_name_videomeeting;
    }

    @Override
    public void removeSelect() {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return meetingAdapter;
    }

    @Override
    public void toggleAllSelectManage(boolean showManage, boolean isChecked, CloudManageSelectListener manageSelectListener) {

    }

    @Override
    public void openAddCloudItemsActivity() {
        // Starts the meeting creation screen only while the fragment is attached to an activity.
        Activity activity = getFragment().getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, CreateVideoMeetingActivity.class));
        }
    }

    @Override
    public void reloadData() {
        // Does nothing while the fragment is not added, so neither the request nor the dialog
        // starts.
        if (fragment.isAdded()) {
            if (firstLoad) {
                firstLoad = false;
                loadingDialog = new LoadingDialog(fragment.getActivity());
                loadingDialog.show();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", UserService.getInstance().getCurrentUserToken());
            // Unlike loadEndedMeetings, no paging parameters are sent, so the request asks for the
            // whole list in these states.
            params.put("states", "1,2,5");
            if (fragment.getContext() == null) {
                return;
            }
            RxRetrofitEnhancer.Builder.newBuilder(fragment.getContext())
                    .errorToastShown(false)
                    .build().loadData(chatServerDataSource.meetingList(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<List<VideoMeetingBean>>() {

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The dialog is dismissed both on completion and on error, so it does
                            // not stay on screen after the request ends.
                            CommonUtils.dimissDialog(loadingDialog);
                        }

                        @Override
                        public void onError(int code, @NotNull String msg) {
                            CommonUtils.dimissDialog(loadingDialog);
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<VideoMeetingBean> meetingInfos) {
                            // Replaces the cached list. For a non-null result the flag is simply
                            // whether this same list has items, so the empty layout appears
                            // exactly when the server returned no meetings.
                            meetingList = meetingInfos;
                            updateListState(meetingList, !CommonUtils.isListEmpty(meetingInfos));
                        }
                    });
        }
    }

    @Override
    public void uploadClick2Umeng() {
        // Records the analytics event for this tab.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountMeeting");
    }

    @Override
    public void detachHelperFromRecyclerView() {

    }

    @Override
    public void toggleShowManage(Boolean isEditMode) {

    }

}
