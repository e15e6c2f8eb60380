/*
 * Drives the company home tab: onCreateView inflates a header (title, nickname, avatar, template
 * background) over a RecyclerView backed by CompanyInfoAdapter, and onActivityCreated then fills
 * the header and triggers the first list load. Company rows come from CompanyInfoService and
 * replace the adapter contents on every reload: on resume, pull-to-refresh, or a REQUEST_RELOAD
 * result. Incoming IM and unread-count events are merged by an AtomicBoolean and a main-looper
 * Handler into one delayed load of the latest message, run on an IO thread, whose result replaces
 * the matching chat row. Subscribed columns are loaded when the view is built and again after a
 * column is added, and a long press deletes a column through the server.
 */
package zenmeto.cn.xiaohui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;

import io.reactivex.annotations.NonNull;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.bean.SubcribleTypeInfo;
import zenmeto.cn.xiaohui.bean.SubscribeItemInfo;
import zenmeto.cn.xiaohui.bean.event.EmailEvent;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.IMMessageWrapper;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateUnReadMsgChangedEvent;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.MainActivityChameleonTabs;
import zenmeto.cn.xiaohui.nfjg.AddSubcribleActivity;
import zenmeto.cn.xiaohui.nfjg.AddSubscribleSerivice;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.Template;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.com.xhbizlib.utils.SPUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyHomeFragment extends AbstractMainActivityFragment {

    private static final String TAG = "CompanyHomeFragment";
    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult.
     */
    public static final int REQUEST_RELOAD = 100;
    public static final int REQUEST_ADD_COLUMN = 101;
    /**
     * Handler message id and delay for the merged refresh; all qualifying events within 400 ms of
     * the first one lead to a single latest-message load.
     */
    private static final int MSG_REFRESH = 1;
    private static final int REFRESH_DELAY_MS = 400;
    private View rootView;
    private SwipeRefreshView refreshView;
    private TextView nicknameView;
    private ImageView backgroundImageView;
    private ImageView avatarView;
    private CompanyInfoAdapter adapter;
    /**
     * Shared singleton that supplies the newest chat message for updateChatInfo.
     */
    private final CommonMessageService messageService = CommonMessageService.getInstance();
    /**
     * True while a MSG_REFRESH is pending. The event handlers post only when compareAndSet(false,
     * true) succeeds, so a burst of events queues one message.
     */
    private final AtomicBoolean refreshScheduled = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so messages sent from any event-posting thread are handled on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                // Drops any duplicate MSG_REFRESH and clears the flag before loading, so events
                // arriving during the load schedule a new round. Example: events at 0, 100 and 300
                // ms produce one message at 400 ms and one load.
                handler.removeMessages(MSG_REFRESH);
                refreshScheduled.set(false);
                scheduleLatestMessageLoad();
            }
        }
    };

    /**
     * Deletes on the server first and removes the row only on success. pos is the adapter position
     * captured when the dialog was confirmed; on success the row is looked up again by businessId,
     * since the list may have been reloaded meanwhile. A failure leaves the list untouched and
     * shows the server's message.
     */
    private void deleteSubscribe(String businessId, final int pos){
        // The dialog is shown before the request and closed in both the success and the failure
        // callback.
        LoadingDialog waitingMsg = new LoadingDialog(getActivity());
        waitingMsg.setMessage(getString(R.string.loading));
        waitingMsg.show();
        AddSubscribleSerivice.getInstance().deleteSubcrible(businessId, () -> {
            waitingMsg.close();
            // Linear scan for the first row whose businessId matches. If no row matches, for
            // example because a reload already dropped it, nothing is removed.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Info info = adapter.getInfoByPos(i);
                if (info != null && TextUtils.equals(businessId, info.getBusinessId())) {
                    adapter.deleteItemByPos(i);
                    break;
                }
            }
        }, new ReqCallBackFail() {
            @Override
            public void callback(int code, String msg) {
                waitingMsg.close();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Shows the add-column button only when the current template enables subscriptions, and wires
     * long presses on list items to the delete confirmation.
     */
    private void setupAddColumn(CompanyInfoAdapter adapter){
        Template template = TemplateService.getInstance().getCurrentTemplate();
        ImageView addColumnView = rootView.findViewById(R.id.iv_add_column);
        if(template.isSubscribeEnable()){
            addColumnView.setVisibility(View.VISIBLE);
            addColumnView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    // The template's subscribe URL is the endpoint used to list the column types
                    // that can be added.
                    listColumnTypesAndOpen(template.getSubscribeUrl());
                }
            });
        } else {
            addColumnView.setVisibility(View.GONE);
        }
        // The adapter reports the long-pressed position, which is passed on to the confirmation
        // dialog.
        adapter.setOnNFJGItemLongClickCallBack((pos)->{
            showDeleteConfirmDialog(adapter, pos);
        });
    }

    private void showDeleteConfirmDialog(CompanyInfoAdapter adapter, int pos) {
        // Without an attached activity no dialog is built and nothing is deleted.
        if(getActivity() != null){
            new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                    .setMessage("您确定要删除该项吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        // The businessId is read from the adapter at confirm time using the
                        // position captured at long press.
                        String businessId = adapter.getInfoByPos(pos).getBusinessId();
                        deleteSubscribe(businessId, pos);
                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
        }

    }

    /**
     * Stops the pull-to-refresh spinner; it is only called once the company list has been applied.
     */
    private void finishRefreshing() {
        refreshView.finishRefresh();
    }

    /**
     * The spinner stops only after onCompanyListLoaded applies data and calls the listener, which
     * happens only while the adapter exists.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadCompanyInfo(() -> {
            finishRefreshing();
        });
    }

    /**
     * Replaces the whole list and redraws every row; the caller's listener runs afterwards, and
     * neither step happens when the adapter is null.
     */
    private void onCompanyListLoaded(BizIgnoreResultListener bizIgnoreResultListener, List<Info> infos) {
        if (adapter != null) {
            adapter.setInfoList(infos);
            adapter.notifyDataSetChanged();
            bizIgnoreResultListener.callback();
        }
    }

    /**
     * replaceChatInfo returns the index of the replaced row, or -1 when no row matched, in which
     * case nothing is redrawn. A null info is ignored.
     */
    private void updateChatInfo(@Nullable Info info) {
        if (info == null) {
            return;
        }
        int index = adapter.replaceChatInfo(info);
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Called on an IO thread through scheduleLatestMessageLoad; the service hands its result to
     * updateChatInfo.
     */
    private void loadLatestMessage() {
        messageService.getLastestMessageInfo(this::updateChatInfo);
    }

    /**
     * 加载用户的栏目类型
     */
    private void loadSubscribes(boolean isInnerLoad) {
        // The dialog object is always created, but it is shown and closed only for a visible load.
        // The inner load from onCreateView passes true; the reload after adding a column passes
        // false.
        LoadingDialog waitingMsg = new LoadingDialog(getActivity());
        if(!isInnerLoad){
            waitingMsg.setMessage(getString(R.string.loading));
            waitingMsg.show();
        }
        AddSubscribleSerivice.getInstance().getSubcrible(new AbstractReqCallBackWithCommonBean<List<SubscribeItemInfo>>(new TypeToken<List<SubscribeItemInfo>>() {}) {
            @Override
            public void callBack(int code, String msg, List<SubscribeItemInfo> subscribeItemInfos) {
                if(!isInnerLoad){
                    waitingMsg.close();
                }
                // A null or empty result keeps the current subscription rows instead of clearing
                // them.
                if(CommonUtils.isListEmpty(subscribeItemInfos)){
                    return;
                }
                // SubscribeItemUtils turns the server items into adapter rows, and these replace
                // the user's own subscription section.
                List info = SubscribeItemUtils.convert(subscribeItemInfos);
                adapter.replaceSelfSubcrible(info);
            }
        }, new ReqCallBackFail() {
            @Override
            public void callback(int i, String s) {
                if(!isInnerLoad){
                    waitingMsg.close();
                }
            }
        });
    }

    /**
     * 打开订阅栏目选择类型
     */
    private void listColumnTypesAndOpen(String url) {
        // Spinner stays up until the column-type request answers, whether it succeeds or fails.
        LoadingDialog waitingMsg = new LoadingDialog(getActivity());
        waitingMsg.setMessage(getString(R.string.loading));
        waitingMsg.show();
        AddSubscribleSerivice.getInstance().listAllTypeColumn(url, new AbstractReqCallBackWithCommonBean<List<SubcribleTypeInfo>>(new TypeToken<List<SubcribleTypeInfo>>() {
        }) {
            @Override
            public void callBack(int code, String msg, List<SubcribleTypeInfo> subcribleTypeInfos) {
                waitingMsg.close();
                // With no column types there is nothing to choose from, so a toast is shown and no
                // screen opens.
                if (CommonUtils.isListEmpty(subcribleTypeInfos)) {
                    ToastUtil.getInstance().showToast("没有获取到要添加的栏目类型");
                    return;
                }
                Intent intent = new Intent(getActivity(), AddSubcribleActivity.class);
                // Passed under the key "info"; the cast is needed because the extra takes an
                // ArrayList of Parcelable.
                intent.putParcelableArrayListExtra("info", (ArrayList<? extends Parcelable>) subcribleTypeInfos);
                // The result comes back as REQUEST_ADD_COLUMN, and onActivityResult reloads the
                // subscriptions only on RESULT_OK.
                startActivityForResult(intent, REQUEST_ADD_COLUMN);
            }
        }, new ReqCallBackFail() {
            @Override
            public void callback(int i, String s) {
                waitingMsg.close();
                ToastUtil.getInstance().showToast(s);
            }
        });
    }

    /**
     * Asynchronous: the listener is called only after onCompanyListLoaded has put the rows into
     * the adapter.
     */
    private void loadCompanyInfo(BizIgnoreResultListener bizIgnoreResultListener) {
        CompanyInfoService.getInstance().listCompanyInfo(companyInfo -> onCompanyListLoaded(bizIgnoreResultListener, companyInfo));
    }


    /**
     * An empty avatar URL or a null activity falls back to the default rounded drawable. Otherwise
     * Glide loads the URL circle-cropped, showing that same drawable until the load finishes.
     */
    public void setUserAvatar(ImageView imageView, FragmentActivity activity) {
        String avatarURL = UserService.getInstance().getCurrentUser().getAvatarURL();
        if (TextUtils.isEmpty(avatarURL) || activity == null) {
            Drawable draw = getResources().getDrawable(R.drawable.default_rounded_avator);
            imageView.setImageDrawable(draw);
        } else {
            RequestOptions options = RequestOptions
                    .bitmapTransform(new CircleCrop())
                    .placeholder(R.drawable.default_rounded_avator);
            Glide.with(activity)
                    .load(avatarURL)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Loads the template's background image into the header; skipped when the fragment has no
     * activity.
     */
    private void setBackgroundImage(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        Template template = TemplateService.getInstance().getCurrentTemplate();
        String bigImage = template.getBgImage();
        LogUtils.v("CompanyHomeFragment", "set background bgimage:" + bigImage);

        // The bundled home background is shown as the placeholder until an image arrives.
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.home_background);
        // The thumbnail request loads the same URL at 10% size so a low-resolution image appears
        // first; both listener methods return false, which leaves Glide's default target handling
        // in place.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(activity).load(bigImage).apply(options).thumbnail(0.1f).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        // The full-size request runs with the thumbnail request attached, and its result replaces
        // the thumbnail in backgroundImageView.
        Glide.with(activity).load(bigImage).apply(options).thumbnail(thumbnailRequest).into(backgroundImageView);
    }

    /**
     * Shows the current user's true name; needs nicknameView, so it must run after onCreateView.
     */
    private void setUserName(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        String userName = UserService.getInstance().getCurrentUser().getTrueName();
        nicknameView.setText(userName);
    }

    /**
     * Sets the title text and its click action; does nothing when no activity is attached.
     */
    private void setupTitle(View container) {

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        TextView appName = container.findViewById(R.id.tv_appOrCompanyName);
        appName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                String currentTabTag = null;
                try {
                    // Reads the first tab tag of MainActivity. A failed cast or an empty list is
                    // logged and leaves currentTabTag null, and a null tag passes the check below.
                    currentTabTag = ((MainActivity) activity).getMainActivityTabs().getTabTagList().get(0);
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                }
                // Acts only while this fragment is visible and the first tab is not the one tagged
                // with the literal below.
                if(getUserVisibleHint() && isVisible() && !"聊一聊".equals(currentTabTag)){
                    Template template = TemplateService.getInstance().getCurrentTemplate();
                    // The template chooses the title action: 0, 1 and 2 switch tabs through a
                    // local broadcast, 3 opens the conversation list, and any other value does
                    // nothing.
                    switch (template.getTitleClickAction()) {
                        case 0: {//切换到个人中心
                            Intent intent = new Intent();
                            // Action and extra key are the same string; the extra carries the
                            // target tab position from MainActivityChameleonTabs.
                            intent.setAction("zenmeto.xiaohui.main.changetab");
                            intent.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getUserTabPosition());
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            break;
                        }
                        case 1: {//切换到应用市场
                            Intent intent = new Intent();
                            intent.setAction("zenmeto.xiaohui.main.changetab");
                            intent.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getShopTabPosition());
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            break;
                        }
                        case 2: {//切换到云账号
                            Intent intent = new Intent();
                            intent.setAction("zenmeto.xiaohui.main.changetab");
                            intent.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getCloudAccountTabPosition());
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            break;
                        }
                        case 3: {//跳转到聊一聊会话列表
                            // Opens the conversation list through ARouter's path-based routing.
                            ARouter.getInstance().build("/im/conversation").navigation();
                            break;
                        }
                    }
                }
            }
        });

        String companyName = ChatServerService.getInstance().getCompatibleTitle();
        // The text is set through runOnUiThread, which runs it right away when this is already the
        // UI thread.
        activity.runOnUiThread(() -> appName.setText(companyName));
    }


    /**
     * Loads the avatar and makes a tap open the personal card screen; both are skipped and only
     * logged when the activity is null.
     */
    private void setupAvatar(FragmentActivity activity) {
        LogUtils.v("CompanyHomeFragment", "setUserAvatar");
        if (activity != null) {
            setUserAvatar(avatarView, activity);
            avatarView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    MyPersonalCardActivity.goActivity(activity);
                }
            });
        } else {
            LogUtils.v("CompanyHomeFragment", "setUserAvatar, return!");
        }
    }

    @Override
    public void reloadData() {
        // Reload with a no-op completion, since no spinner has to be stopped.
        loadCompanyInfo(() -> Nil.doNothing());
    }

    @Override
    public void initImmersionBar() {
        // A color of 0 is fully transparent, so the header background shows through the toolbar.
        toolbar.setBackgroundColor(0);
        // titleBarMarginTop moves the toolbar down by the status bar height, and the status bar
        // color has alpha 00, so it is fully transparent.
        ImmersionBar immersionBar = ImmersionBar.with(this).titleBarMarginTop(toolbar);
        immersionBar.statusBarColor("#00FFFFFF");
        immersionBar.init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The views were inflated in onCreateView, so the header can be filled here before the
        // first reload.
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        setupQuickButtons(activity);
        setUserName(activity);
        setupExtraViews();
        setBackgroundImage(activity);
        setupAvatar(activity);

        refreshIfActive();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_RELOAD reloads whatever the result code; adding a column reloads subscriptions
        // only on RESULT_OK, and every other case goes to the superclass.
        if (requestCode == REQUEST_RELOAD) {
            reloadData();
        } else if (requestCode == REQUEST_ADD_COLUMN && resultCode == Activity.RESULT_OK) {
            loadSubscribes(false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegisterEventReceiver in onDestroy.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_company, container, false);

        nicknameView = rootView.findViewById(R.id.tv_nickname);
        backgroundImageView = rootView.findViewById(R.id.iv_header);
        avatarView = rootView.findViewById(R.id.user_avatar);
        // setupTitle needs the inflated views, so it runs right after the lookups.
        setupTitle(rootView);
        // The adapter must exist before setupAddColumn and the load callbacks, which all call it.
        adapter = new CompanyInfoAdapter(this);
        adapter.setPopParentView(rootView);
        RecyclerView listView = rootView.findViewById(R.id.info_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        setupAddColumn(adapter);

        reloadPrimaryColor(rootView);

        refreshView = rootView.findViewById(R.id.refreshview);

        // A pull gesture calls onRefresh, which reloads the company list and then stops the
        // spinner.
        refreshView.setOnRefreshListener(this::onRefresh);

        // true loads subscriptions without a dialog while the page is first built.
        loadSubscribes(true);
        // Requests the newest email from the network as the page is built.
        ConversationService.getInstance().loadNewestEmailFromNet();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    /**
     * Runs on the posting thread; only the event that wins compareAndSet schedules the delayed
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void onEvent(IMMessageWrapper messageWrapper) {
        LogUtils.i(TAG, "receive local message:" + messageWrapper.getImMessage());
        if (refreshScheduled.compareAndSet(false, true)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        long time = System.currentTimeMillis();
        super.onResume();
        // Reloads the company list on every resume, including the first one that follows
        // onActivityCreated, and logs how long the resume took.
        refreshIfActive();
        LogUtils.v(TAG, TAG + " last:" + (System.currentTimeMillis() - time) + "ms");
    }

    /**
     * Same merged refresh as onEvent, fired by unread-count changes of associated accounts.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void updateAssociateUnReadCount(AssociateUnReadMsgChangedEvent associateUnReadMsgChangedEvent) {
        LogUtils.i(TAG, "receive associate unread message count changed");
        if (refreshScheduled.compareAndSet(false, true)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        }
    }

    /**
     * Overload for home unread-count changes, sharing the same merged refresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    public void updateAssociateUnReadCount(HomeUnReadMsgChangedEvent event) {
        LogUtils.i(TAG, "receive associate unread message count changed");
        if (refreshScheduled.compareAndSet(false, true)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        }
    }

    /**
     * Delivered on the main thread in order; the avatar view is looked up by id in the activity's
     * view tree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateUserAvatar(UpdateUserAvatarEvent updateUserAvatarEvent) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ImageView iv_avatar = activity.findViewById(R.id.user_avatar);
            setUserAvatar(iv_avatar, activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateNewEmailMsg(EmailEvent emailEvent) {
        // Only events flagged refreshNew update the email row.
        if (!emailEvent.isRefreshNew()) {
            return;
        }
        String imUser = UserService.getInstance().getCurrentUser().getImUser();
        long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
        try {
            // The key is the prefix plus imUser plus chatServerId, for example imUser "u1" and id
            // 7 give "newest_emailu17". A missing or unparsable entry ends at the null check, or
            // its exception is caught and ignored, leaving the list unchanged.
            Info info = GsonUtil.gsonToBean(SPUtils.getString(getContext(), "newest_email" + imUser + chatServerId, ""), Info.class);
            if (info == null) {
                return;
            }
            // Same row replacement as updateChatInfo, redrawing only when a row matched.
            int index = adapter.replaceChatInfo(info);
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reloads only when the activity exists and is neither finishing nor destroyed.
     */
    private void refreshIfActive() {
        Activity activity = getActivity();
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        reloadData();
    }


    // Nothing extra to set up on this page.
    private void setupExtraViews(){

    }

    /**
     * Keeps the latest-message lookup off the main thread that handles MSG_REFRESH.
     */
    private void scheduleLatestMessageLoad() {
        ThreadPoolUtils.executeOnIo(this::loadLatestMessage);
    }


    /**
     * X509 trust manager that passes every client and server check to the platform's default X509
     * trust manager.
     */
    private static class MyX509TrustManager implements javax.net.ssl.X509TrustManager {
        /**
         * Empty issuer array returned from getAcceptedIssuers.
         */
        public static final X509Certificate[] LC = new X509Certificate[0];

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return LC;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Looks up the default manager anew on each check and throws CertificateException when
            // the chain is rejected.
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        // Uses the system's default trust manager so that chains are really verified.
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Passing a null KeyStore makes the factory use the system's default trust store.
                factory.init((KeyStore) null);
                // Returns the first X509 manager the factory offers.
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Lookup failures are wrapped so callers see only CertificateException.
                throw new CertificateException(e);
            }
            // Reached when the factory offers no X509TrustManager, so the check fails instead of
            // passing.
            throw new CertificateException("No default X509TrustManager");
        }
    }
}
