/*
 * Home screen fragment that fills a header (company title, nickname, background and avatar) and a
 * list of info rows, and keeps the rows current from IM events. onActivityCreated builds the
 * header and the adapter, then calls setupInfoList, which attaches the adapter, shows the cached
 * list and requests a fresh one through reloadData; onResume repeats that setup. The fragment
 * registers with MessageEventProcessor in onCreate and unregisters in onDestroy. Message and
 * unread-count events only raise a flag and post a delayed message. When that message fires on the
 * main thread, the flag is cleared and the latest message info is loaded on the IO pool, replacing
 * the matching row.
 */
package zenmeto.cn.xiaohui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.X509TrustManager;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.im.IMMessageWrapper;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateUnReadMsgChangedEvent;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.Template;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonHomeFragment extends AbstractMainActivityFragment {

    private static final String TAG = "CommonHomeFragment";

    /**
     * What identifies the refresh message, and how long events are gathered before one refresh
     * runs.
     */
    private static final int MSG_REFRESH = 1;
    private static final int REFRESH_DELAY_MS = 400;

    private DefaultInfoAdapter infoAdapter;
    private final CommonInfoService commonInfoService = CommonInfoService.getInstance();
    private final CommonMessageService commonMessageService = CommonMessageService.getInstance();
    private final UserService userService = UserService.getInstance();

    /**
     * True while a refresh message is queued. compareAndSet on it lets handlers on any posting
     * thread schedule at most one refresh per window.
     */
    private final AtomicBoolean refreshPending = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so the delayed refresh is handled on the UI thread whatever thread
     * posted the event.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                // The flag is reset before loading, so an event that arrives during the load
                // schedules a new refresh. For example, three events within 400 ms give one
                // refresh, and a fourth event after this point gives a second one.
                refreshHandler.removeMessages(MSG_REFRESH);
                refreshPending.set(false);
                refreshLatestMessage();
            }
        }
    };

    /**
     * Registering here and unregistering in onDestroy keeps the event subscription for the
     * fragment's whole lifetime, not just while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册接收消息
        MessageEventProcessor.getInstance().registerEventReceiver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_common, container, false);
        LogUtils.v(TAG, "onActivityCreated:" + getActivity());
        reloadPrimaryColor(view);
        return view;
    }

    @Override
    protected void onScanViewClick(View scanView) {
        LogUtils.v("home", "qr code scan button click");
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1TopScanQR");
        checkCameraAndScan();
    }

    /**
     * Returns when the host is gone. Otherwise it hands startScanFromMain to the host's
     * checkMeetingAndVideoCallCameraStatusBridge, which decides whether the scan starts; the cast
     * requires the host to be a BaseActivity.
     */
    private void checkCameraAndScan() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ((BaseActivity) activity).checkMeetingAndVideoCallCameraStatusBridge(this::startScanFromMain);
    }

    private void startScanFromMain() {
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        startActivity(intent);
    }

    /**
     * Header and list views are looked up on the activity, so they must already be attached. The
     * adapter is created before setupInfoList binds it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        setupQuickButtons(activity);
        showNickname(activity);
        loadHeaderBackground(activity);
        setupAvatar(activity);
        infoAdapter = new DefaultInfoAdapter(getActivity());
        setupInfoList();
    }

    /**
     * Sets the template background on the header once Glide delivers it; if the load fails, the
     * header keeps its current background.
     */
    private void loadHeaderBackground(FragmentActivity activity) {
        Template currentTemplate = TemplateService.getInstance().getCurrentTemplate();
        ConstraintLayout header = (ConstraintLayout) activity.findViewById(R.id.cl_header);
        String bgImage = currentTemplate.getBgImage();

        Glide.with(activity).load(bgImage).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                header.setBackground(resource);
            }
        });
    }

    private void showNickname(FragmentActivity activity) {
        if (activity != null) {
            String trueName = UserService.getInstance().getCurrentUser().getTrueName();
            TextView nickname = (TextView) activity.findViewById(R.id.tv_nickname);
            nickname.setText(trueName);
        }
    }

    /**
     * A null compatible title leaves the current text. The update goes through runOnUiThread,
     * which runs at once when already on the UI thread.
     */
    private void showCompanyTitle(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_appOrCompanyName);
        String compatibleTitle = ChatServerService.getInstance().getCompatibleTitle();
        if (compatibleTitle != null) {
            activity.runOnUiThread(() -> setTitleText(tvTitle, compatibleTitle));
        }
    }

    private static void setTitleText(TextView textView, String text) {
        textView.setText(text);
    }

    private void setupAvatar(FragmentActivity activity) {
        if (activity != null) {
            ImageView avatar = (ImageView) activity.findViewById(R.id.user_avatar);
            setUserAvatar(avatar, activity);

            avatar.setOnClickListener(v -> openPersonalCard(activity, v));
        }
    }

    private static void openPersonalCard(FragmentActivity activity, View v) {
        MyPersonalCardActivity.goActivity(activity);
    }

    /**
     * Updates a single row. A null info is ignored, and -1 from replaceChatInfo means no row
     * matched, so nothing is redrawn.
     */
    private void replaceInfo(Info information) {
        if (information != null) {
            int position = infoAdapter.replaceChatInfo(information);
            if (position != -1) {
                infoAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * An empty URL or a null activity falls back to the default avatar; otherwise Glide loads the
     * URL cropped to a circle.
     */
    public void setUserAvatar(ImageView avatar, FragmentActivity activity) {
        String avatarURL = UserService.getInstance().getCurrentUser().getAvatarURL();
        if (!TextUtils.isEmpty(avatarURL) && activity != null) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(activity).load(avatarURL).apply(options).into(avatar);
        } else {
            avatar.setImageDrawable(getResources().getDrawable(zenmeto.cn.xiaohui.R.drawable.default_avatar));
        }
    }

    private void loadLatestMessage() {
        commonMessageService.getLastestMessageInfo(this::replaceInfo);
    }

    /**
     * Runs the latest-message query on the IO pool; the service hands its result to replaceInfo.
     */
    private void refreshLatestMessage() {
        ThreadPoolUtils.executeOnIo(this::loadLatestMessage);
    }

    /**
     * Returns without binding when the activity is finishing or destroyed. Otherwise it shows the
     * cached list first, then calls reloadData, whose result replaces the whole list through
     * updateInfoList.
     */
    private void setupInfoList() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        RecyclerView infoListView = (RecyclerView) activity.findViewById(R.id.info_list);
        infoListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoListView.setAdapter(infoAdapter);

        commonInfoService.getCommonCachedInfoList(this::showInfoList);
        reloadData();
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    private void showInfoList(List<Info> finalInfoList) {
        infoAdapter.setInfoList(finalInfoList);
        infoAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the poster's thread, so the handler only touches the atomic flag and the
     * main-thread handler.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void onEvent(IMMessageWrapper message) {
        LogUtils.i(TAG, "receive local message:" + message.getImMessage());
        if (refreshPending.compareAndSet(false, true)) {
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消事件
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The start time is taken before super.onResume, so the logged duration covers the whole
        // resume, including the list rebind and refetch.
        long time = System.currentTimeMillis();
        super.onResume();
        setupInfoList();
        LogUtils.v(TAG, TAG + " last:" + (System.currentTimeMillis() - time) + "ms");
    }

    /**
     * Refreshes the company title and requests the info list; business errors go to the inherited
     * handleBizErrorWithoutToastCommonErr.
     */
    @Override
    public void reloadData() {
        showCompanyTitle(getActivity());
        commonInfoService.listCommonInfo(this::updateInfoList, this::handleBizErrorWithoutToastCommonErr);

    }

    private void updateInfoList(List<Info> announcementList) {
        // The null check covers a result arriving when reloadData was called before
        // onActivityCreated created the adapter.
        if (infoAdapter != null) {
            infoAdapter.setInfoList(announcementList);
            infoAdapter.notifyDataSetChanged();
        }
    }

    private static class MyX509TrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Runs on the main thread in posting order, and reloads the avatar into the header view if the
     * fragment is still attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateUserAvatar(UpdateUserAvatarEvent updateAssociateUnReadMsgChangedEvent) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ImageView avatar = activity.findViewById(R.id.user_avatar);
            setUserAvatar(avatar, activity);
        }
    }

    /**
     * Associate unread-count changes use the same coalesced refresh as incoming messages.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void updateAssociateUnReadCount(AssociateUnReadMsgChangedEvent e) {
        LogUtils.i(TAG, "receive associate unread message count changed");
        //异步刷新
        if (refreshPending.compareAndSet(false, true)) {
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        }
    }

    /**
     * Home unread-count changes also use the shared 400 ms coalesced refresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void updateAssociateUnReadCount(HomeUnReadMsgChangedEvent e) {
        LogUtils.i(TAG, "receive associate unread message count changed");
        //异步刷新
        if (refreshPending.compareAndSet(false, true)) {
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        }
    }


}
