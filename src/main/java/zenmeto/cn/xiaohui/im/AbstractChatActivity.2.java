package zenmeto.cn.xiaohui.im;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.filepicker.FilePickerActivity;
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteMsgInputAdapter;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.matisse.Matisse;
import zenmeto.cn.xiaohui.matisse.MimeType;
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy;
import zenmeto.cn.xiaohui.noticeboard.VideoAbstractFilter;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.MyImageEngine;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;

public abstract class AbstractChatActivity extends AbstractIMActivity implements WithdrawMessageListener,
        IMChatProtocol.View, SyncDeleteMessageListener {
    protected String atDomain;
    protected Map<String, Serializable> extraData;
    protected ArrayList<AbstractIMMessage> quoteMessages;
    private int newMsgCount;
    public RecyclerView recyclerView;
    protected WrapContentLinearLayoutManager layoutManager;
    ConstraintLayout customLayout;
    LinearLayout customMsgLayout;
    ConstraintLayout customMsgView;

    LinearLayout toolbarBack;
    //新消息到来时的提示栏,点击则自动滑动到底部
    LinearLayout bottomLayout;

    LinearLayout bottomPanel;
    LinearLayout inputLayout;
    LinearLayout inputLinearLayout;
    LinearLayout chatView;
    LinearLayout multiSelectLayout;

    ConstraintLayout actionBar;
    RelativeLayout inputFuncLayout;
    FrameLayout listContainer;
    FrameLayout customContainer;
    FrameLayout slideBarContainer; //侧边栏
    RelativeLayout chatImageContainer;
    View chatContent;
    TextView conTitle;
    TextView unreadCount;
    TextView voiceInputText;
    TextView newMsgText;
    TextView multiForwardButton;
    TextView multiDeleteButton;
    TabLayout tabLayout;
    TabLayout tabLayout2;

    ImageView showCustomMsgButton;

    ImageView bottomIconCenter;

    ImageView bottomIconRight;
    ImageView emojiButton; //表情图标
    ImageView atButton; //@按钮
    ImageView imgPictureButton;
    ImageView imgUserDefineIcon;
    ImageView imgSmallVideoButton;

    ViewPagerFixed chatImage;
    ViewPager customMsgViewPager;
    ViewPager emojiViewPager;

    ImageButton sendButton;

    //输入
    EditText inputEditText;
    RecyclerView quoteRecyclerView;
    protected QuoteMsgInputAdapter quoteAdapter;

    SwipeRefreshLayout refreshLayout;

    /**
     * messageList2 is the list that scrolling and position lookups index into.
     */
    protected SortedList<AbstractIMMessage> messageList2;
    private SortedList<AbstractIMMessage> messageList;
    protected EmojiDbUtil emojiDbUtil;
    protected int keyboardHeight;
    /**
     * Marked volatile so a write on one thread is visible to reads on other threads.
     */
    protected volatile boolean keyboardVisible;
    private int screenHeight;
    private int lastVisibleHeight;
    protected List<ChatkitViewBean> chatkitViewBeans;

    //文字输入模式（非语音输入）时为true
    private boolean isInputInitialized;

    public boolean isGroupConvertCoupleFromConversation;
    //hasNavigationBar是否有底部虚拟导航栏
    private boolean hasNavigationBar;

    private List<ChatCustomFunctionFragment> customFragments;

    /**
     * Scrolls the list after a history load. A history id of -1 means "open at the newest
     * message"; any other id means jump to that message.
     */
    private void scrollToMessage(long initMsgHistoryId, List<AbstractIMMessage> messagesFromNewest) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Nothing was loaded, so there is nothing to locate and the position is left as it is.
        if (initMsgHistoryId != -1) {
            if (messagesFromNewest == null || messagesFromNewest.size() == 0) {
                return;
            }
            // The loop does not stop at the first hit, so pos ends on the last index whose history
            // id matches.
            int pos = -1;
            for (int i = 0; i < messageList2.size(); i++) {
                AbstractIMMessage abstractIMMessage = messageList2.get(i);
                if (initMsgHistoryId == abstractIMMessage.getHistoryId()) {
                    pos = i;
                }
            }
            recyclerView.scrollToPosition(pos);
        } else {
            // An offset of 0 aligns the newest message with the top edge of the list.
            layoutManager.scrollToPositionWithOffset(messageList2.size() - 1, 0);
        }
    }

    /**
     * Infers the soft keyboard height from how much the visible window frame shrinks. Landscape is
     * skipped, so the stored height always comes from portrait.
     */
    private void checkKeyboardVisibility() {
        if (isLandscape()) {
            LogUtils.v("AbstractChatActivity", "screen is landscape and ignore");
            return;
        }
        Rect rect = new Rect();
        chatView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();

        // The first call only records a baseline (screen height minus status bar, plus the current
        // visible height) and decides nothing.
        if (lastVisibleHeight == 0) {
            screenHeight = getScreenHeight() - getStatusBarHeight();
            lastVisibleHeight = visibleHeight;
            return;
        }
        // Repeated layout passes with an unchanged frame return here, so the panels are not
        // resized again.
        if (lastVisibleHeight == visibleHeight) {
            return;
        }
        hasNavigationBar = ImmersionBar.hasNavigationBar(this);
        lastVisibleHeight = visibleHeight;

        keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
        if (keyboardVisible) {
            // For example, a screen of 2340 px with an 80 px status bar gives 2260; a visible
            // height of 1400 then gives a keyboard height of 860.
            int curKeyboardHeight = screenHeight - visibleHeight;
            // The height is persisted only when it differs from the stored value; the content is
            // resized in both cases.
            if (keyboardHeight != curKeyboardHeight) {
                keyboardHeight = curKeyboardHeight;
                saveKeyboardHeight(keyboardHeight);
                updateContentHeight(true);
            } else {
                updateContentHeight(true);
            }
            // Keeps the newest message in view above the keyboard.
            recyclerView.scrollToPosition(messageList2.size() - 1);
            LogUtils.v("AbstractChatActivity", "set keyboard height : " + keyboardHeight);
            inputFuncLayout.setBackgroundColor(CommonUtils.parseColor("#D5D7DD"));
        } else {
            inputFuncLayout.setBackgroundColor(CommonUtils.parseColor("#D5D7DD"));
            restoreInputLayout();
        }
    }

    /**
     * Refused with a toast while a call or meeting is active. The recording comes back with
     * request code 23.
     */
    private void openCameraRecorder() {
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling));
            return;
        }
        if (MeetingContext.isInMeeting()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            return;
        }
        Intent intent = new Intent(this, CameraRecorderActivity.class);
        startActivityForResult(intent, 23);
    }

    /**
     * Both the cover file and the video file must exist and be regular files; otherwise only a
     * toast is shown.
     */
    private void sendVideoFromFiles(String filePath, String videoPath, long duration) {
        File file = new File(filePath);
        File file1 = new File(videoPath);
        if (file.exists() && file.isFile() && file1.exists() && file1.isFile()) {
            Map<String, Serializable> tempData = getExtraData();
            // Extra data from getExtraData replaces the field. When there is none, the existing
            // map is emptied, so the field must already be non-null here.
            if (tempData != null) {
                this.extraData = tempData;
            } else {
                this.extraData.clear();
            }
            //如果是多人聊天或者群转一
            if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
                extraData.clear();
                extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
            }
            AbstractIMMessage iMMessage = getMessageService().sendVideoMessage(file, file1, duration, extraData, new MessageService.MessageCallback<AbstractIMMessage>("sendVideoMessage") {
                @Override
                public void onSuccess(AbstractIMMessage data) {

                }

                @Override
                public void onFail(int status, Throwable err) {
                }
            });
            // The returned message goes into the list immediately; the send callbacks do nothing,
            // so success or failure is not reflected here.
            addSendingMessage(iMMessage);
        } else {
            displayToast("视频或首帧图获取失败！");
        }
    }

    /**
     * Clears the new-message counter and the banner, then jumps to the newest message.
     */
    private void hideNewMsgNotify(View view) {
        newMsgCount = 0;
        bottomLayout.setVisibility(View.GONE);
        recyclerView.scrollToPosition(messageList2.size() - 1);
    }

    /**
     * Same call and meeting check as the recorder. The photo comes back with request code 294.
     */
    private void openTakePhoto() {
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling));
            return;
        }
        if (MeetingContext.isInMeeting()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            return;
        }
        Intent intent = new Intent(this, TakePhotoActivity.class);
        this.startActivityForResult(intent, 294);
    }

    /**
     * All UI work goes through runOnUiThread, so this may be called from a background thread.
     */
    private void sendVideoWithSize(String coverPatch, String videoPatch, String width, String height,
                                   long duration) {
        File coverFile = new File(coverPatch);
        File videoFile = new File(videoPatch);
        if (coverFile.exists() && coverFile.isFile() && videoFile.exists() && videoFile.isFile()) {
            Map<String, Serializable> tempData = getExtraData();
            if (tempData != null) {
                this.extraData = tempData;
            } else {
                this.extraData.clear();
            }
            //如果是多人聊天或者群转一
            if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
                extraData.clear();
                extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
            }
            // With both dimensions known, the content carries width and height. Integer.parseInt
            // throws NumberFormatException on a non-numeric value. Without dimensions, the
            // file-only send below is used.
            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                IMVideoContent imVideoContent = new IMVideoContent(Integer.parseInt(width), Integer.parseInt(height), coverFile.getName(), coverFile.length(), coverFile.getAbsolutePath(), null, videoFile.getName(), videoFile.length(), videoFile.getAbsolutePath(), null, null, JSONConstructor.builder().build());
                // The media files are keyed as "photo" for the cover and "video" for the clip.
                Map<String, File> mediaFileMap = new HashMap<>();
                mediaFileMap.put("photo", coverFile);
                mediaFileMap.put("video", videoFile);
                AbstractIMMessage iMMessage = getMessageService().sendVideoMessage(imVideoContent, mediaFileMap, duration, extraData, new MessageService.MessageCallback<AbstractIMMessage>("sendVideoMessage") {
                    @Override
                    public void onSuccess(AbstractIMMessage data) {
                    }

                    @Override
                    public void onFail(int status, Throwable err) {
                    }
                });
                runOnUiThread(() -> {
                    addOutgoingMessage(iMMessage);
                });
            } else {
                AbstractIMMessage iMMessage = getMessageService().sendVideoMessage(coverFile, videoFile, duration, extraData, new MessageService.MessageCallback<AbstractIMMessage>("sendVideoMessage") {
                    @Override
                    public void onSuccess(AbstractIMMessage data) {
                    }

                    @Override
                    public void onFail(int status, Throwable err) {
                    }
                });
                runOnUiThread(() -> {
                    addOutgoingVideoMessage(iMMessage);
                });
            }
        } else {
            runOnUiThread(() -> {
                showCoverLoadFailed();
            });
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the list still scrolls while the keyboard
     * and input panels are closed.
     */
    private boolean onChatListTouch(View view, MotionEvent event) {
        hideKeyboard();
        restoreInputLayout();
        onRecyclerTouch();
        if (inputEditText.hasFocus()) {
            inputEditText.clearFocus();
        }
        selectAudioVideoFunc(false);
        return false;
    }

    private void openFilePicker() {
        // Creates a "files" folder under the app's external files directory as the picker's start
        // folder. The result of mkdirs is not checked.
        File rootFile = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null);
        File filesFile = new File(rootFile, "files");
        if (!filesFile.exists() || !filesFile.isDirectory()) {
            filesFile.mkdirs();
        }
        FilePickerActivity.openFilePickerActivityWithInitialPath(this, filesFile.getAbsolutePath());
    }

    /**
     * Read receipts are sent only when the user has them enabled and the chat target is not the
     * assistant account. The work runs on the IO pool.
     */
    private void sendReadStatus() {
        if (!UserService.getInstance().isShowReadStatus()) {
            //用户没有开已读回执
            return;
        }
        if (AssistantUtils.isXiaohuiAssistant(UserService.getInstance().getCurrentUser().getUserAtDomain(),
                getChattingTargetAtDomain())) {
            LogUtils.v("AbstractChatActivity", "小慧助手");
            return;
        }
        ThreadPoolUtils.executeOnIo(() -> runReaderTask());
    }

    private void removeQuoteMessage(AbstractIMMessage abstractIMMessage) {
        quoteMessages.remove(abstractIMMessage);
        quoteAdapter.notifyDataSetChanged();
    }

    private void openImagePicker() {
        // Lets the user pick up to 9 images or videos; the result arrives with request code 1.
        Matisse.from(this)
                .choose(MimeType.ofAll(), false)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(false)
                .captureStrategy(
                        new CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider", "test"))
                .maxSelectable(9)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .addFilter(new VideoAbstractFilter(100))
                .thumbnailScale(0.85f)
                .imageEngine(new MyImageEngine())
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1);
    }

    /**
     * A missing pay mode is treated the same as red packets being disabled. It returns null as
     * Unit to satisfy the Kotlin callback type.
     */
    private Unit onRedPacketModeChecked(double totalHeight, ComplexChatletViewBean complexChatletViewBean, NdbPayModeBean ndbPayModeBean) {
        if (ndbPayModeBean == null || ndbPayModeBean.isDisableRedPacket()) {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.ndb_red_packet_not_allow_now));
        } else {
            showChatletPopup(totalHeight, complexChatletViewBean);
        }
        return null;
    }

    private void showServiceNoResponse() {
        showToastMsg(getString(R.string.chatlet_service_no_response));
    }

    /**
     * Writes the global chatting target only when it differs; a null global value counts as
     * different.
     */
    private void syncGlobalChattingTarget() {
        String globalTarget = getGlobalChattingTargetAtDomain();
        if (globalTarget == null || !globalTarget.equals(atDomain)) {
            setGlobalChattingTargetAtDomain(atDomain);
        }
    }

    /**
     * isInputInitialized is true only while text input is shown.
     */
    private void showTextInputMode() {
        isInputInitialized = true;
        bottomIconCenter.setVisibility(View.GONE);
        voiceInputText.setVisibility(View.GONE);
        bottomIconRight.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null result intent is ignored. The width and height strings from the metadata may be null;
     * sendVideoWithSize then falls back to sending without size. A missing duration defaults to 0.
     */
    private void handleVideoResult(Intent data) {
        if (data != null) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(data.getStringExtra("video_filepath"));
            String widthVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            sendVideoWithSize(data.getStringExtra("photo_filepath"), data.getStringExtra("video_filepath"), widthVideo, heightVideo, data.getLongExtra("video_duration", 0));
        }
    }

    /**
     * Reads from messageListTemp when it is non-null, otherwise from messages, and appends matches
     * to messageList rather than messageList2.
     */
    private void filterMessages(boolean isSingleChat, SortedList<AbstractIMMessage> messageListTemp, List<AbstractIMMessage> messages) {
        for (int i = 0; i < (messageListTemp != null ? messageListTemp.size() : messages.size()); i++) {
            AbstractIMMessage imMessage = messageListTemp != null ? messageListTemp.get(i) : messages.get(i);
            boolean isTipMsg = false;
            AbstractIMMessageContent content = imMessage.getContent();
            if (content instanceof IMTextContent) {
                MessageType messageType = ((IMTextContent) content).getMessageType();
                isTipMsg = messageType == MessageType.tip;
            }
            // The one-to-one view keeps only group messages with multiChatType 0 or -1 and drops
            // tip messages.
            if (isSingleChat) {
                if (imMessage instanceof GroupChatMessage) {
                    if ((imMessage.getMultiChatType() == 0 || imMessage.getMultiChatType() == -1) && !isTipMsg) {
                        messageList.add(imMessage);
                    }
                }
            } else {
                // The multi-person view keeps group messages with multiChatType 1, plus every tip
                // message whatever its class.
                if ((imMessage instanceof GroupChatMessage && imMessage.getMultiChatType() == 1) || isTipMsg) {
                    messageList.add(imMessage);
                }
            }
        }
    }

    /**
     * Voice mode hides the text input and the keyboard. The voice touch listener is set again on
     * every switch.
     */
    private void showVoiceInputMode() {
        isInputInitialized = false;
        bottomIconCenter.setVisibility(View.VISIBLE);
        voiceInputText.setVisibility(View.VISIBLE);
        bottomIconRight.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        hideKeyboard();
        restoreInputLayout();
        voiceInputText.setOnTouchListener((v, event) -> {
            return onVoiceButtonTouch(v, event);
        });
    }

    private void clickChatImageContainer() {
        chatImageContainer.performClick();
    }

    /**
     * Must run after the content view is set; otherwise the lookups return null and the listener
     * calls below throw.
     */
    private void findViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        conTitle = findViewById(R.id.conTitle);
        actionBar = findViewById(R.id.actionBar);
        chatImage = findViewById(R.id.chat_img);
        chatImageContainer = findViewById(R.id.chat_img_container);
        listContainer = findViewById(R.id.fl_list_container);
        recyclerView = findViewById(R.id.chat_msg_list);
        refreshLayout = findViewById(R.id.chat_msg_refresh);
        showCustomMsgButton = findViewById(R.id.show_custom_msg_view);
        inputEditText = findViewById(R.id.msg_input);
        sendButton = findViewById(R.id.send_btn);
        bottomPanel = findViewById(R.id.edit_view);
        quoteRecyclerView = findViewById(R.id.rvQuote);
        chatContent = findViewById(R.id.chat_content);
        customMsgLayout = findViewById(R.id.li_custom_msg_view);
        customMsgView = findViewById(R.id.custom_msg_view);
        chatView = findViewById(R.id.chat_view);
        customMsgViewPager = findViewById(R.id.vp_customview);
        emojiViewPager = findViewById(R.id.emojiViewPager);
        unreadCount = findViewById(R.id.unread_count);
        bottomLayout = findViewById(R.id.li_newmsg_notify);
        newMsgText = findViewById(R.id.tv_newmsg);
        multiSelectLayout = findViewById(R.id.multi_select_func_layout);
        multiForwardButton = findViewById(R.id.multi_forward);
        multiDeleteButton = findViewById(R.id.multi_delete);
        tabLayout2 = findViewById(R.id.tl_tab);
        tabLayout = findViewById(R.id.tab_layout);
        emojiButton = findViewById(R.id.ivEmoj);
        atButton = findViewById(R.id.ivAt);
        bottomIconRight = findViewById(R.id.ivVoice);
        bottomIconCenter = findViewById(R.id.ivKeyBoard);
        voiceInputText = findViewById(R.id.tvVoiceInput);
        imgPictureButton = findViewById(R.id.ivPicture);
        imgUserDefineIcon = findViewById(R.id.ivUserDefine);
        customContainer = findViewById(R.id.flEmojiContainer);
        slideBarContainer = findViewById(R.id.flSlideBarContainer);
        inputFuncLayout = findViewById(R.id.input_func_layout);
        inputLinearLayout = findViewById(R.id.input_linear_layout);
        customLayout = findViewById(R.id.input_func_const_layout);
        imgSmallVideoButton = findViewById(R.id.ivSmallVideo);
        inputLayout = findViewById(R.id.input_layout);

        // Every button routes to onClicks, which has to tell them apart by the view passed in.
        sendButton.setOnClickListener(this::onClicks);
        showCustomMsgButton.setOnClickListener(this::onClicks);
        toolbarBack.setOnClickListener(this::onClicks);
        multiForwardButton.setOnClickListener(this::onClicks);
        multiDeleteButton.setOnClickListener(this::onClicks);
        emojiButton.setOnClickListener(this::onClicks);
        atButton.setOnClickListener(this::onClicks);
        bottomIconRight.setOnClickListener(this::onClicks);
        bottomIconCenter.setOnClickListener(this::onClicks);
        imgSmallVideoButton.setOnClickListener(this::onClicks);
        imgPictureButton.setOnClickListener(this::onClicks);
        imgUserDefineIcon.setOnClickListener(this::onClicks);
    }

    /**
     * Runs checkMediaPermission on the UI thread after a 500 ms delay.
     */
    private void scheduleDelayedScroll() {
        HandlerThreadUtils.runOnUIThreadDelay(() -> checkMediaPermission(), 500);
    }

    /**
     * Each fragment is released and then the list is cleared, so a second call releases nothing.
     */
    private void releaseCustomFragments() {
        if (customFragments != null) {
            for (ChatCustomFunctionFragment fragment : customFragments) {
                fragment.release();
            }
            customFragments.clear();
        }
    }

    private void notifyConversationUpdate() {
        LogUtils.i("AbstractChatActivity", "Abstract chat activity onPause...conversation read status change, notify conversation " + "fragment to update");
        UpdateConversationEvent.updateConversation(atDomain);
    }

    private void onImagePickerClick() {
        openImagePicker();
    }

    /**
     * A withdrawn message is also removed from the pending quotes; an index of -1 means it was not
     * quoted.
     */
    private void removeWithdrawnQuote(AbstractIMMessage mOldMessage) {
        int quoteIndex = IMMsgQuoteHelper.getExistQuoteMsgIndex(quoteMessages, mOldMessage);
        if (quoteIndex != -1) {
            quoteMessages.remove(quoteIndex);
            quoteAdapter.notifyDataSetChanged();
        }
    }

    private void switchToVoiceInput() {
        showVoiceInputMode();
    }

    /**
     * The associated-account checker starts only when the reset reports success. The unread count
     * and badge are refreshed either way.
     */
    private void resetUnreadStatus() {
        if (getMessageService() != null) {
            LogUtils.i("AbstractChatActivity", "start and reset current conversation unread status");
            if (getMessageService().resetUnreadCount()) {
                AssociateAccountService.getInstance().startChecker();
            }
        }
        refreshUnReadCount();
        ImNotificationHandler.getInstance().setRedBadgeMsgNum();
    }
}
