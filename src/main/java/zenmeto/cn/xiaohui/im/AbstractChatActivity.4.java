package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageTextToast;
import com.google.android.material.tabs.TabLayout;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.im.bean.AccessDescriptorServiceBean;
import zenmeto.cn.xiaohui.im.bean.ChatletUserModelsBean;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.chatlet.ChatLetPopWindow;
import zenmeto.cn.xiaohui.im.chatlet.CommonChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.OpenUserDefineChatletBean;
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.helper.ReaderMessageHelper;
import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity;
import zenmeto.cn.xiaohui.im.widget.audio_record.AudioInputDialog;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.BitmapUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiViewUtils;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;

import top.zibin.luban.Luban;

/**
 * 类用途: 会话与群聊界面共同代码
 * 1. 维护已读回执;
 * 2. 维护chatlet发送;
 */
public abstract class AbstractChatActivity extends AbstractIMActivity implements WithdrawMessageListener, IMChatProtocol.View, SyncDeleteMessageListener {

    private static final String TAG = "AbstractChatActivity";
    protected SortedList<AbstractIMMessage> messageList2;
    protected AbstractChatMsgAdapter msgAdapter;
    private boolean isScrolling;//是否在滚动消息
    public boolean isGroupConvertCoupleFromConversation;//当前群是否由两人会话转化而来
    ChatLetPopWindow chatletPopWindow;
    protected int keyboardHeight;
    private TelephonyManager telephonyManager;
    protected List<ChatkitViewBean> chatkitViewBeans;//消息面板数据
    TextView unreadCount;

    private final static KeyValueDao chatKeyValueDao = KeyValueDao.getDao("chat");

    protected String chatId;//点击的chatlet id
    protected String chatletBizType;//当前点击chatlet小类型(小视频，语音消息等)
    private ComplexChatletViewBean currentComplexChatlet;//当前点击复杂chatlet,小视频，语音消息

    /**
     * 进入聊天chatlet小类型界面；如小视频，反馈等
     */
    protected void onChatletClicked(final ChatkitViewBean chatletViewBean) {
        String chatletId = chatletViewBean.getId();
        if (chatletViewBean instanceof SimpleChatletViewBean) {
            CommonChatletViewBean simpleChatletBean = (SimpleChatletViewBean)chatletViewBean;
            String chatletUrl = simpleChatletBean.getOnclickUrl();
            if (StringUtils.isNotBlank(chatletUrl)) {
                String chatBizType = simpleChatletBean.getChatkitDisplayName();
                this.chatId = chatletId;
                this.chatletBizType = chatBizType;
                String token = UserService.getInstance().getCurrentUserToken();
                String avatar = UserService.getInstance().getCurrentUser().getAvatarURL();
                String imUser = UserService.getInstance().getCurrentUser().getImUser();
                try {
                    if (!chatletUrl.contains("?")) {
                        chatletUrl = StringUtils.appendUri(chatletUrl,"?");
                    }
                    if (!StringUtils.containsParam(chatletUrl, "token")) {
                        chatletUrl = StringUtils.appendUri(chatletUrl,"token=" + token);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage(), e);
                }

                if (!StringUtils.containsParam(chatletUrl, "avatar")) {
                    chatletUrl += "&avatar=" + avatar;
                }
                if (!StringUtils.containsParam(chatletUrl, "im_user_name")) {
                    chatletUrl += "&im_user_name=" + imUser;
                }
                String richChatletUrl = StringUtils.appendUriQuialy( chatletUrl, getTargetNameParam()) ;
                ARouter.getInstance().build("/h5/webview")
                        .withString("url",richChatletUrl)
                        .withBoolean("isSimpleChatlet",true)
                        .navigation(this,7);
            } else {
                displayToast("找不到chatlet url");
            }
        } else if (chatletViewBean instanceof ComplexChatletViewBean) {
            ComplexChatletViewBean complexChatletViewBean = (ComplexChatletViewBean)chatletViewBean;
            currentComplexChatlet = complexChatletViewBean;
            chatId = chatletId;
            chatletBizType = complexChatletViewBean.getChatkitDisplayName();
            if (CallingRequest.isCallingNow() && ( chatletBizType.contains("小视频") || chatletBizType.contains("语音消息") ||  chatletBizType.contains("会议备忘"))) {
                ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling));
                return;
            }else if (MeetingContext.isInMeeting() && ( chatletBizType.contains("小视频") || chatletBizType.contains("语音消息") ||  chatletBizType.contains("会议备忘"))) {
                ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting));
                return;
            }
            if (getString(R.string.chatletname_voice).equals(chatletBizType) && hasNavigationBar) {
                popupDisplayHeight = currentComplexChatlet.getPopupDisplayHeight() + getNavigationBarHeight();
            } else {
                popupDisplayHeight = currentComplexChatlet.getPopupDisplayHeight();
            }
            //特殊处理打卡chatlet
            if (TextUtils.equals("PunchCardChatlet", currentComplexChatlet.getType()) ) {
                requestLocationPermission(()->showPunchCardChatlet());
            }else if (chatletBizType.contains( "语音消息")) {
                requestMicrophonePermission(()-> showVoiceChatlet());
            }else if (chatletBizType.contains("小视频")) {
                requestMediaPermission(()->showVideoChatlet());
            } else if (chatletBizType.contains("会议备忘")) {
                requestMicrophonePermission(()->showMeetingChatlet());
            } else if (chatletBizType.contains("反馈")) {
                checkMeetingAndVideoCallCameraStatusBridge(()->showFeedbackChatlet());
            } else if (chatletBizType.contains(getString( R.string.red_packet_str))) {
                requestPayMode(popupDisplayHeight, currentComplexChatlet);
            }else{
                showChatletPopup(popupDisplayHeight, currentComplexChatlet);
            }
        }
    }

    private void showFeedbackChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }

    private boolean hasNavigationBar; //当前界面是否存在导航栏

    private int getNavigationBarHeight() {
        Resources resources = getResources();
        int navigationBarHeight = 0;
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }


    private double popupDisplayHeight;

    private void showPunchCardChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }

    private void showVideoChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }
    private void showMeetingChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }

    private void showVoiceChatlet() {
        showChatletPopup(popupDisplayHeight, currentComplexChatlet);
    }

    private void showChatletPopup(double popupDisplayHeight, @NonNull ComplexChatletViewBean chatletViewBean) {
        if(chatletViewBean == null || isFinishing() ||isDestroyed()){
            return;
        }
        String chatletId = chatletViewBean.getId();
        ComplexChatletViewBean.TouchOutsideAction touchOutsideAction =
                chatletViewBean.getTouchOutsideAction();
        chatletPopWindow =
                new ChatLetPopWindow(chatletId, popupDisplayHeight,
                        touchOutsideAction, this);
        chatletPopWindow.show();
        chatletPopWindow.loading();
        requestChatletDisplay();
    }

    protected void restoreChatPanel() {
        setupEmojiTabs();
        switchChatletPanel(true);
    }

    private volatile boolean adjustPending;

    protected volatile boolean sessionInputReplaced;

    ConstraintLayout chatLayout;
    /**
     * 面板布局
     */
    ConstraintLayout customLayout;
    /**
     * 功能面板导航布局
     */
    TabLayout tabLayout;
    /**
     * 选项卡 IconChatlet 与 EmojiChatlet切换视图
     */
    ViewPager emojiViewPager;
    /**
     * 表情icon
     */
    ImageView emojiButton;
    private SortedList<AbstractIMMessage> messageList;

    ImageView imgSmallVideoButton;//小视频

    ImageView bottomIconRight;//底部右边铅笔，多图，视频等
    ImageView bottomIconCenter;//底部中间按住说话
    public RecyclerView recyclerView;
    ImageView atButton;//@按钮

    private void hideChatletPanel(View v) {
        switchChatletPanel(false);
    }

    protected String chattingTargetName;//当前对话目的地

    EditText inputEditText;
    ImageView imgUserDefineIcon;

    private void openCameraRecorder() {
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(AbstractChatActivity.this, Cxt.getStr(R.string.setting_login_out_with_calling));
            return;
        }
        if (MeetingContext.isInMeeting()) {
            ImageTextToast.showRoundToast(AbstractChatActivity.this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            return;
        }
        Intent intent = new Intent(AbstractChatActivity.this, CameraRecorderActivity.class);
        startActivityForResult(intent, 23);
    }

    private void refreshMessageList(boolean isSession,SortedList<AbstractIMMessage> messages) {
        if (messageList == null){
            createQuoteMessageList();
        }else{
            messageList.clear();
        }
        filterMessages(isSession,messages,null);
        msgAdapter.setMessages(messageList);
        msgAdapter.notifyDataSetChanged();
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            inputEditText.setHint("");
            inputEditText.setMaxLines(Integer.MAX_VALUE);
            inputEditText.setMaxHeight(DensityUtils.dp2px(this, 100));
            switchChatletPanel(false);
        } else {
            if (TextUtils.isEmpty(inputEditText.getText())) {
                inputEditText.setMaxLines(1);
            }
            String inputHint = getResources().getString(R.string.msg_input_hint, chattingTargetName);
            inputEditText.setHint(inputHint);
        }
    }
    private void expandIconTouchAreas() {
        XiaohuiViewUtils.expandViewTouchDelegate(emojiButton, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(atButton, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(bottomIconRight, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(bottomIconCenter, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(imgUserDefineIcon, XiaohuiApp.getApp().dp2pixel(20));
        XiaohuiViewUtils.expandViewTouchDelegate(imgSmallVideoButton, XiaohuiApp.getApp().dp2pixel(20));
    }

    private boolean onVoiceButtonTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showAudioInputDialog();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                AudioInputDialog dialog = audioInputDialog;
                if (dialog != null) {
                    dialog.updateEvent(motionEvent);
                }
                return true;
        }
        return false;
    }

    /**
     * 收集聊天面板数据
     */
    private List<ChatkitViewBean> buildChatletList(int countEachBlockInt, boolean needAddUserDefine) {
        if (isAnonymityOpen()) {
            return getFilteredChatkitList();
        } else if (AccessDescriptorService.getInstance().isSupportNewEdition()) {
            List<ChatkitViewBean> chatkitViewBeans = new ArrayList<>();
            AccessDescriptorServiceBean accessDescriptorServiceBean= getUserDefineList();
            if (accessDescriptorServiceBean != null && accessDescriptorServiceBean.getChatletUserModels()!=null && accessDescriptorServiceBean.getChatletUserModels().size() > 0) {
                for (ChatletUserModelsBean userDefineBean : accessDescriptorServiceBean.getChatletUserModels()) {
                    collectChatletItems(chatkitViewBeans, userDefineBean, countEachBlockInt);
                }
            }
            if (needAddUserDefine) {
                OpenUserDefineChatletBean openUserDefineChatletBean = new OpenUserDefineChatletBean();
                openUserDefineChatletBean.setIconDrawable(R.drawable.icon_chatlet_user_define_add);
                openUserDefineChatletBean.setNameStr(getString(R.string.user_im_user_defined));
                chatkitViewBeans.add(openUserDefineChatletBean);
            }
            return chatkitViewBeans;
        } else {
            return chatkitViewBeans;
        }
    }

    private static String currentChatTarget;

    public static void setGlobalChattingTargetAtDomain(String chattingTarget) {
        currentChatTarget = chattingTarget;
    }

    private void loadChatDraft() {
        Disposable disposable = Observable.create(emitter -> { emitConversationDraft(emitter); })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(draft -> {restoreDraft((IMChatDraft) draft); }, AbstractChatActivity::logSendError);
        compositeDisposable.add(disposable);
    }

    private void clearPendingRefresh() {
        adjustPending = false;
    }

    private void onOpenFilePicker() {
        openFilePicker();
    }

    private void onOpenTakePhoto() {
        openTakePhoto();
    }

    private void onOpenImagePicker() {
        openImagePicker();
    }

    private void onOpenVideoPicker() {
        openVideoPicker();
    }

    private void onScreenshotTaken(String path) {
        setupViews();
        LogUtils.d(TAG, "监听到截屏动作");
     }

    private void showCoverLoadFailed() {
        displayToast("视频或首帧图获取失败！");
    }

    /**
     * 阅读已读任务间隔时间
     */
    private static final Long readerIntervalMillis = 3000L;

    /**
     * 发送端-阅读回执任务
     */
    private void runReaderTask() {
        while (!isFinishing()) {
            if (isScrolling) {
                continue;
            }
            if (recyclerView == null) {
                continue;
            }
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (mLayoutManager == null) {
                continue;
            }
            if (messageList2 != null && messageList2.size()>0) {
                onChatPrepare();
                try {
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    if (first == -1 || last == -1) {
                        continue;
                    }
                    List<AbstractIMMessage> markMessages = new ArrayList<>();
                    for (int i = first; i <= last; i++) {
                        AbstractIMMessage message = messageList2.get(i);
                        if (message.getCreateTime() >= UserService.getInstance().getShowReaderTimeStamp() && message.isSentFromSelf() && message.imMessageStatus == IMMessageStatus.send_success) {
                            markMessages.add(message);
                        }
                    }
                    if (ListUtils.isEmpty(markMessages)) {
                        continue;
                    }
                    ReaderMessageHelper.getInstance().msgSendFromSelf(markMessages, getChattingTargetAtDomain());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "startReaderTask" + e.getMessage());
                }
                try {
                    Thread.sleep(readerIntervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private AudioInputDialog audioInputDialog;
    private void showAudioInputDialog() {
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(AbstractChatActivity.this, Cxt.getStr(R.string.setting_login_out_with_calling));
            return;
        }
        if (MeetingContext.isInMeeting()) {
            ImageTextToast.showRoundToast(AbstractChatActivity.this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            return;
        }
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        }
        if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE ) {
            ImageTextToast.showRoundToast(AbstractChatActivity.this, Cxt.getStr(R.string.setting_calling_with_system));
            return;
        }
        audioInputDialog = new AudioInputDialog();
        audioInputDialog.show(getSupportFragmentManager(), "AudioInputDialog");
    }

    private void sendDesktopFileAccount(String desktopId, String desktopName, String remark, String uuid, Long validUtil) {
        sendCloudAccountMessage(uuid, desktopId, desktopName, CloudAccountType.DESKTOP_FILE.value(), validUtil, remark);
    }

    private void sendDesktopGroupAccount(String desktopId, String desktopName, String remark, String uuid, Long validUtil) {
        sendCloudAccountMessage(uuid, desktopId, desktopName, CloudAccountType.DESKTOP_GROUP.value(), validUtil, remark);
    }

    private void sendSiteAccount(String desktopId, String desktopName, String remark, String uuid, Long validUtil) {
        sendCloudAccountMessage(uuid, desktopId, desktopName, CloudAccountType.SITE_ACCOUNT.value(), validUtil, remark);
    }

    private void onShareDesktopLive(String businessId, String name, String topic, String uuid, String extra) {
        sendShareDesktopLiveMessage(businessId, name, topic, uuid);
    }

    /**
     * 发送本地视频，首帧图作为封面
     */
    private void sendVideoItem(ImageItem item) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(item.path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            Bitmap cover;
            if (Build.VERSION.SDK_INT >= 27 && Math.min(Integer.parseInt(width), Integer.parseInt(height)) > 400) {
                //按宽度400等比缩放
                float scale = Integer.parseInt(width) / 400f;
                cover = retriever.getScaledFrameAtTime(0L, MediaMetadataRetriever.OPTION_NEXT_SYNC, 400, (int) (Integer.parseInt(height) / scale));
            } else {
                cover = retriever.getFrameAtTime();
            }
            String coverName;
            try {
                coverName = new File(item.compressFilePath).getName();
            } catch (Exception e) {
                coverName = item.name + item.size;
            }
            if (cover == null) {
                cover = BitmapUtils.createImage(Integer.parseInt(width), Integer.parseInt(height), Color.BLACK);
            }
            String coverPath = BitmapUtils.saveBitmap(cover, coverName, 100);
            sendVideoWithSize(Luban.with(this).ignoreBy(100).load(coverPath).get().get(0).getPath(), item.path, width, height,
                    item.videoDuration / 1000L);
            if (cover != null) {
                cover.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "sendVideoMessage---error:" + e.getMessage());
        }
    }

    private void onSendingMessageCreated(AbstractIMMessage message) {
        addSendingMessage(message);
    }

    private void onSendingMessagePrepared(AbstractIMMessage message) {
        addSendingMessage(message);
    }

    /**
     * 主动刷新消息列表
     */
    private void appendMessage(AbstractIMMessage message) {
        onWithdrawQuoteContent(message);
        int position = messageList2.add(message);
        msgAdapter.notifyItemChanged(position);
        if (isGroupConvertCoupleFromConversation){
            msgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取未读消息数量并更新显示
     */
    private void updateConversationUnreadStatus() {
        isUnReadRefreshing.set(false);
        LogUtils.i(TAG,"update local conversation unread status success, time to update conversation rv list");
        Disposable disposable = Observable.<Long>unsafeCreate(this::emitTotalUnreadCount)
                .map(this::buildUnreadCountText)
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUnreadText, AbstractChatActivity::ignoreThrowable);
        compositeDisposable.add(disposable);
    }

    private void showUnreadText(String unreadCountStr) throws Exception{
        setUnreadText(unreadCountStr);
    }

    private String buildUnreadCountText(Long unreadCount) throws Exception{
        String unreadCountStr = "";
        if(unreadCount > 0){
            unreadCountStr = getString(R.string.user_im_unread_message_count, String.valueOf(unreadCount));
        }
        LogUtils.i(TAG,"post update badge event from abstract chat activity");
        return unreadCountStr;
    }

    private void emitTotalUnreadCount(Observer emitter) {
        long totalUnreadCount = getUnreadCount();
        LogUtils.i(TAG,"get total unread count:"+totalUnreadCount);
        emitter.onNext(totalUnreadCount);
        emitter.onComplete();
    }

    private void setUnreadText(String unreadText) {
        if(TextUtils.isEmpty(unreadText)){
            unreadCount.setVisibility(View.INVISIBLE);
            unreadCount.setText("");
        }else{
            unreadCount.setVisibility(View.VISIBLE);
            unreadCount.setText(unreadText);
        }
    }

    private final AtomicBoolean isUnReadRefreshing = new AtomicBoolean(false);

    private void switchChatletPanel(boolean canPop){
        if (canPop){
            tabLayout.setVisibility(View.VISIBLE);
            emojiViewPager.setVisibility(View.VISIBLE);
            customLayout.setVisibility(View.GONE);
        }else{
            tabLayout.setVisibility(View.GONE);
            emojiViewPager.setVisibility(View.GONE);
            customLayout.setVisibility(View.VISIBLE);
        }
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        int statusBarHeight = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private int getScreenHeight() {
        Display d = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT > 17) { d.getRealMetrics(dm); } else { d.getMetrics(dm); }
        return dm.heightPixels;
    }

    private void setStatusBarColor2(int color) {
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().setStatusBarColor(getResources().getColor(color));
        }
    }

    private void saveKeyboardHeight(int keyboardHeight) {
        chatKeyValueDao.save("DEFAULT_KEYBOARD_HEIGHT", keyboardHeight + "");
    }

}
