package zenmeto.cn.xiaohui.im;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.fastadapter.IItem;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.ScreenShotListenManager;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.UserDefineMenuActivity;
import zenmeto.cn.xiaohui.adapter.EmojiItemViewModel;
import zenmeto.cn.xiaohui.cloudaccount.AbstractChooseCloudAccountActivity;
import zenmeto.cn.xiaohui.fragment.EmojiFragment;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.chatlet.CommonChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.OpenUserDefineChatletBean;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.dialog.MsgReaderListPopupWindow;
import zenmeto.cn.xiaohui.im.emoji.EmojiPacketMangerActivity;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.UpcomingActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.com.FastAdapterItemChildClickListener;
import zenmeto.com.xhbizlib.utils.BizConstants;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractChatActivity extends AbstractIMActivity implements WithdrawMessageListener,IMChatProtocol.View, SyncDeleteMessageListener {

    protected SortedList<AbstractIMMessage> messageList2;
    View chatContent;

    public RecyclerView recyclerView;
    LinearLayout bottomPanel;
    EditText inputEditText;
    ViewPager customMsgViewPager; // 自定义的聊天ViewPager
    ImageView atButton;
    ConstraintLayout actionBar;
    ImageView emojiButton;                                 // emoji表情图标
    ImageView imgSmallVideoButton;
    TabLayout tabLayout;
    public ChatRoomEntity m2oChatRoom;
    ConstraintLayout customLayout;
    FrameLayout customContainer;
    protected List<ChatkitViewBean> chatkitViewBeans;
    protected EmojiFragment emojiFragment;
    private CustomViewVpAdpter customPagerAdapter;
    private List<ChatCustomFunctionFragment> customFragments;
    protected List<EmojiPacketEntity> emojiPackets;      // 所有emoji表情数据
    private ScreenShotListenManager screenShotListener;
    /**
     * A Handler with no Looper argument binds to the thread that constructs the activity, so
     * connectCheckTask runs there.
     */
    final Handler handler = new Handler();
    final Runnable connectCheckTask;

    private boolean screenShotListening;

    /**
     * This field is written from the UI thread and read by keyboard show/hide logic, so it is
     * volatile so every thread sees the latest value.
     */
    protected volatile boolean keyboardVisible; // 是否显示了手机软键盘
    protected boolean inputPanelShown; // 是否输入模式
    protected EmojiDbUtil emojiDbUtil;
    private boolean customViewShown;
    private int screenHeight;
    protected ArrayList<AbstractIMMessage> quoteMessages;
    private boolean isInputInitialized;
    private volatile boolean hidingKeyboard;

    /*
     * 功能：自定义的聊天界面功能点击处理
     */
    protected void onFunctionItemClick(ChatkitViewBean chatkitViewBean) {
        // Any audio that is playing stops before a function runs.
        MediaManager.getInstance().stop();
        if(chatkitViewBean instanceof FixedChatkitViewBean){
            FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean) chatkitViewBean;
            ChatkitType chatkitType = fixedChatkitViewBean.getChatkitType();
            switch (chatkitType){
                case PICTURE:
                    requestStoragePermission(this::reloadMessages);
                    break;
                case CAMERA:
                    requestMediaPermission(this::refreshChatletList);
                    break;
                case FILE:
                    requestStorageFilePermission(this::refreshChatletBadges);
                    break;
                case TODO:
                    Intent todoIntent= new Intent(this, UpcomingActivity.class);
                    startActivity(todoIntent);
                    break;
                case CREATE_VIDEO_MEETING:
                    createVideoMeeting();
                    break;
                case DESKTOP_LIVE:
                    Intent fileIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    fileIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    fileIntent.putExtra(BizConstants.c, "same_screen");
                    // All cloud-share entries use request code 21 and differ only in the extra
                    // string, so the result code alone does not tell which entry launched the
                    // picker.
                    startActivityForResult(fileIntent, 21);
                    break;
                case FIRE_PIC:
                    checkMeetingAndVideoCallCameraStatusBridge(this::refreshChatDraft);
                    break;
                case CLOUD_DESKTOP:
                    Intent fileIntent2 = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    fileIntent2.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    fileIntent2.putExtra(BizConstants.c, "desktop");
                    startActivityForResult(fileIntent2, 21);
                    break;
                case CLOUD_SITE_ACCOUNT:
                    Intent siteAccIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    siteAccIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    siteAccIntent.putExtra(BizConstants.c, "site_account");
                    startActivityForResult(siteAccIntent, 21);
                    break;
                case CLOUD_DESKTOP_GROUP:
                    Intent groupIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    groupIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    groupIntent.putExtra(BizConstants.c, "desktop_group");
                    startActivityForResult(groupIntent, 21);
                    break;
                case CLOUD_DESKTOP_FILE:
                    Intent fileLinkIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    fileLinkIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    fileLinkIntent.putExtra(BizConstants.c, "desktop_file");
                    startActivityForResult(fileLinkIntent, 21);
                    break;
                case CLOUD_SSH_DESKTOP:
                    Intent sshIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    sshIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    sshIntent.putExtra(BizConstants.c, "ssh_account");
                    startActivityForResult(sshIntent, 21);
                    break;
                case CLOUD_VNC_DESKTOP:
                    Intent vncIntent = new Intent(AbstractChatActivity.this, ChooseCloudAccountToShareActivity.class);
                    vncIntent.putExtra(AbstractChooseCloudAccountActivity.SHOWVIDEOMEETING, false);
                    vncIntent.putExtra(BizConstants.c, "vnc_account");
                    startActivityForResult(vncIntent, 21);
                    break;
                default:
                    onFixedChatkitBean(fixedChatkitViewBean);
                    break;
            }
        }else if(chatkitViewBean instanceof CommonChatletViewBean){
            // Remove any earlier queued check first so repeated clicks while offline leave only
            // one pending. When offline the chatlet is not opened; connectCheckTask runs after
            // 3000 ms instead.
            handler.removeCallbacks(connectCheckTask);
            if (!XiaohuiApp.getApp().isConnected()) {
                handler.postDelayed(connectCheckTask, 3000);
            } else {
                onChatletClicked(chatkitViewBean);
            }
        }else if(chatkitViewBean instanceof EmbedChatkitViewBean && (this instanceof EmbedAppChatActivity)){
            EmbedChatkitViewBean embedChatkitViewBean = (EmbedChatkitViewBean)chatkitViewBean;
            ((EmbedAppChatActivity)this).handleEmbedClick(embedChatkitViewBean);
        } else if(chatkitViewBean instanceof OpenUserDefineChatletBean) {    // 添加聊天小程序
            // Type 1 means a one-to-one user chat and 2 means any other chat. The same mapping is
            // used when building the chatlet pages.
            int type = (getChatType() == ChatType.user)? 1 : 2;
            openUserDefineMenu(type);
        }
    }

    protected void openUserDefineMenu(int type) {
        Intent userDefineMenuIntent = new Intent(this, UserDefineMenuActivity.class);
        userDefineMenuIntent.putExtra("chatType", type);
        List<ChatkitViewBean> selectChatkitList = getUserDefineData(type);
        // Both lists are passed as Serializable extras, so the list and its beans must be
        // serializable.
        userDefineMenuIntent.putExtra("selectList", (Serializable)selectChatkitList);          // 用户选择的自定义聊天小程序
        List<ChatkitViewBean> chatkitViewBeans = getFilteredChatkitList();
        userDefineMenuIntent.putExtra("cacheList", (Serializable)chatkitViewBeans);            // 用户原始数据
        // Both the user's selection and the full filtered list are sent, and the result returns
        // under request code 310.
        startActivityForResult(userDefineMenuIntent, 310);
    }

    /*
     * 功能：显示消息已接受或者阅读的弹出框
     */
    protected void showReaderList(String messageId, String toUserId){
        MsgReaderListPopupWindow msgReaderListPopupWindow = new MsgReaderListPopupWindow(messageId,toUserId,this);
        msgReaderListPopupWindow.showAtLocation(bottomPanel, Gravity.BOTTOM, 0, 0);
    }

    protected void sendFile(File file) {
        // A null or missing file is ignored, and no message is created.
        if(file==null || !file.exists()) return;
        AbstractIMMessage abstractIMMessage = sendFile2(file);
        addSendingMessage(abstractIMMessage);
    }

    protected ChatPageRefresh createPageRefresh() {
        return new ChatPageRefresh(getMessageService().getAllMessageSize());
    }

    protected void showKeyboard() {
        // If the keyboard is already visible, this returns at once and leaves the button selection
        // untouched.
        if(keyboardVisible)
            return;
        emojiButton.setSelected(false);
        imgSmallVideoButton.setSelected(false);
        // The edit text must hold focus before showSoftInput, because the keyboard attaches to the
        // focused view.
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEditText, 0);
        }
        LogUtils.d("AbstractChatActivitykb","show keyboard....");
    }

    protected void clearQuoteIfAny(){
        // onClearQuote runs only when there are quotes. quoteMessages must already be non-null.
        if(quoteMessages.isEmpty())
            return;
        onClearQuote();
    }

    protected void toggleMoreMenu(View v) {           // 打开更多
        v.setSelected(!v.isSelected());
        imgSmallVideoButton.setSelected(false);
        // Re-read the real keyboard state because the flag can be stale. Both showKeyboard and
        // hideKeyboard return early based on keyboardVisible.
        keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
        if(v.isSelected()) {
            // customViewShown stays true only when the keyboard is really being hidden. Without a
            // keyboard there is no hide callback to absorb, so the flag is cleared at once and a
            // later reset runs normally.
            customViewShown = true;
            if(keyboardVisible) {
                hideKeyboard();
            } else {
                customViewShown = false;
            }
            if(!inputPanelShown) {
                recyclerView.scrollToPosition(messageList2.size() - 1);
                updateContentHeight(false);
            }
            customContainer.setVisibility(View.VISIBLE);
            showEmojiFragment2();
        } else {
            customContainer.setVisibility(View.GONE);
            showEmojiFragment();
            restoreInputLayout();
            if(keyboardVisible) {
                hideKeyboard();
            }
        }
    }

    protected void initFunctionPages() {
        // This runs on every toggle. releaseCustomFragments must leave customFragments empty, or
        // pages from earlier calls remain in front of the new ones.
        releaseCustomFragments();
        int type = (getChatType() == ChatType.user)? 1 : 2;
        List<ChatkitViewBean> chatkitViewBeans = buildChatletList(type, true);
        int pagesize = 8; // 宫格数目
        // One page holds 8 grid items, so the page count rounds up. For example, 17 items give 17
        // / 8 = 2.125, which makes 3 pages, and 0 items create no page at all. Each fragment
        // receives the whole list plus its 1-based page number.
        int pageCount = (int) (Math.ceil(chatkitViewBeans.size() / (float) pagesize));
        // The page indicator appears only when there is more than one page.
        boolean needIndicator = (pageCount > 1);
        ChatCustomFunctionFragment fragment;
        for (int i = 0; i < pageCount; i++) {
            fragment = ChatCustomFunctionFragment.newInstance(chatkitViewBeans, i + 1, pageCount, needIndicator);
            fragment.setCustomViewItemListener(this::onFunctionItemClick);
            customFragments.add(fragment);
        }
        customPagerAdapter = new CustomViewVpAdpter(this.getSupportFragmentManager(), customFragments);
        customMsgViewPager.setAdapter(customPagerAdapter);
        customMsgViewPager.setCurrentItem(0);
        customPagerAdapter.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    protected View createEmojiTabView() {
        return LayoutInflater.from(this).inflate(R.layout.emoji_child_tablayout_customview, null);
    }

    protected void toggleEmojiPanel(View v) {         // 表情按钮
        customContainer.setVisibility(View.GONE);
        imgSmallVideoButton.setSelected(false);
        v.setSelected(!v.isSelected());
        restoreChatPanel();
        keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
        if(v.isSelected()) {
            customViewShown = true;
            if(keyboardVisible) {
                hideKeyboard();
            } else {
                customViewShown = false;
            }
            if(!inputPanelShown) {
                recyclerView.scrollToPosition(messageList2.size() - 1);
                updateContentHeight(false);
            }
        } else {
            showKeyboard();
            resetInputLayout(false);
        }
        // The emoji panel always hides the chatlet pager, whichever way it toggles.
        customMsgViewPager.setVisibility(View.GONE);
    }

    protected List<ChatkitViewBean> getFilteredChatkitList(){
        List<ChatkitViewBean> chatkitViewBeans = getChatkitViews();
        if(!UserService.getInstance().getCurrentUser().isSalableVersionEnable()){
            return chatkitViewBeans;
        }
        // Filtering happens only when the salable version is enabled. It removes entries in place
        // through the iterator, so the list from getChatkitViews must be mutable.
        for(Iterator<ChatkitViewBean> iterator = chatkitViewBeans.iterator();iterator.hasNext();){
            ChatkitViewBean chatkitViewBean = iterator.next();
            // These three chatlets are matched by id, and all other entries are matched by fixed
            // type below.
            if("c0213ab6-adb9-4374-93d8-e80d75b2daf5".equals(chatkitViewBean.getId())
                    || "05a5ca98-b522-4766-a5f1-d6748b2a89df".equals(chatkitViewBean.getId())
                    || "d3439cf1-88b7-4b32-8694-38c931b24771".equals(chatkitViewBean.getId())){
                iterator.remove();
            }else if(chatkitViewBean instanceof FixedChatkitViewBean){
                FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean)chatkitViewBean;
                if(ChatkitType.TODO == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_DESKTOP_GROUP == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_DESKTOP_FILE == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_VNC_DESKTOP == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_SSH_DESKTOP == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.DESKTOP_LIVE == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.CLOUD_SITE_ACCOUNT == fixedChatkitViewBean.getChatkitType()
                        || ChatkitType.OPEN_ANONYMITY == fixedChatkitViewBean.getChatkitType()){
                    iterator.remove();
                }
            }
        }
        return chatkitViewBeans;
    }

    protected void toggleFunctionPanel(View v) {
        customContainer.setVisibility(View.GONE);
        emojiButton.setSelected(false);
        // With the emoji tabs showing and the custom layout gone, this button opens the emoji
        // packet manager instead of toggling the chatlet pages.
        if(tabLayout.getVisibility()==View.VISIBLE && customLayout.getVisibility()==View.GONE){         //  新建表情包
            Intent intent = new Intent(this,EmojiPacketMangerActivity.class);
            startActivity(intent);
            resetInputLayout(true);
        }else {
            v.setSelected(!v.isSelected());
            initFunctionPages();
            keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
            if (v.isSelected()) {
                customViewShown = true;
                if (keyboardVisible) {
                    hideKeyboard();
                } else {
                    customViewShown = false;
                }
                if (!inputPanelShown) {
                    recyclerView.scrollToPosition(messageList2.size() - 1);
                    updateContentHeight(false);
                }
            } else {
                showKeyboard();
                resetInputLayout(false);
            }
            customMsgViewPager.setVisibility(View.VISIBLE);
        }

    }

    protected boolean hasPendingSendMedia(){
        if(messageList2!=null && messageList2.size()>0){
            int maxThreshold = 5;
            // Only the newest messages are scanned, at most 5 from the end of the sorted list.
            // With 12 messages that means indices 11 down to 7. The method reports true for an
            // outgoing image, video or file that is still created or send_going.
            int loops = (messageList2.size()>maxThreshold)? maxThreshold:messageList2.size();
            for(int i=0;i<loops;i++){
                AbstractIMMessage abstractIMMessage = messageList2.get(messageList2.size()-i-1);
                AbstractIMMessageContent abstractIMMessageContent = abstractIMMessage.getContent();
                if(abstractIMMessage.getDirect().equals(IMMessageDirect.send)
                        && (abstractIMMessageContent instanceof IMImageContent
                            || abstractIMMessageContent instanceof IMVideoContent
                            || abstractIMMessageContent instanceof SIMFileContent)){
                    IMMessageStatus imMessageStatus = abstractIMMessage.imMessageStatus;
                    if(imMessageStatus==IMMessageStatus.created || imMessageStatus==IMMessageStatus.send_going){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected void startScreenShotListen(){
        // The flag prevents registering the listener twice. This does nothing when no listener
        // exists.
        if(!screenShotListening && screenShotListener!=null) {
            screenShotListener.setListener(this::onScreenshotTaken);
            screenShotListener.startListen();
            screenShotListening = true;
        }
    }


    protected void restoreInputLayout() {
        resetInputLayout(true);
    }

    /**
     * 功能：设置底部控制布局
     */
    protected void resetInputLayout(boolean force) {
        // A true customViewShown means a panel just opened while hiding the keyboard. The next
        // reset consumes that flag once and returns without touching the layout, so the
        // keyboard-hide callback does not undo the panel that was just opened.
        if(customViewShown) {
            customViewShown = false;
            return;
        }
        // Nothing is reset unless the input panel is currently shown.
        if(!inputPanelShown)
            return;
        emojiButton.setSelected(false);
        imgSmallVideoButton.setSelected(false);
        // The content height is screenHeight minus the action bar height plus 10dp. For example,
        // 1920 - 168 + 30 (10dp at density 3) gives 1782. The height is applied only when force is
        // true, while the panel state is reset in both cases.
        int topY = actionBar.getHeight();
        int offset = DensityUtils.dp2px(10.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight - topY + offset);
        if(force)
            chatContent.setLayoutParams(layoutParams);
        inputPanelShown = false;
        customMsgViewPager.setVisibility(View.VISIBLE);
        switchChatletPanel(false);
    }

    protected void showEmojiFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The fragment is added to its container only once and is hidden in every case. commit()
        // is asynchronous, so the fragment is not hidden yet when this method returns.
        if (!emojiFragment.isAdded()) {
            fragmentTransaction.add(R.id.flEmojiContainer, emojiFragment, "EMOJI_FRAGMENT_FRAGMENT_TAG");
        }
        fragmentTransaction.hide(emojiFragment).commit();
    }


    protected void hideKeyboard() {
        if(!keyboardVisible)
            return;
        // Repeated hide requests are dropped while one is in progress. The 200 ms task on the IO
        // pool runs clearPendingRefresh after the keyboard has had time to close.
        if(hidingKeyboard){
            LogUtils.d("AbstractChatActivitykb","hiding....");
            return;
        }
        hidingKeyboard = true;
        ThreadExecutorUtil.getInstance().getIoPoolScheduler().scheduleDirect(this::clearPendingRefresh, 200L, TimeUnit.MILLISECONDS);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it closed, so this point
        // must only be reached while keyboardVisible is true; the guard above ensures that.
        if (imm != null && imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            LogUtils.d("AbstractChatActivitykb","hide keyboard....");
        }
    }

    /*
     * 功能：初始化底部面板及聊天小程序数据
     */
    protected void initBottomPanel() {
        // 发送按钮的状态背景
        StateListDrawable sendButtonBackground = new StateListDrawable();
        GradientDrawable enabledDrawable = (GradientDrawable) getResources()
                .getDrawable(R.drawable.shape_send_btn_able, null);
        enabledDrawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        sendButtonBackground.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
        sendButtonBackground.addState(new int[]{-android.R.attr.state_enabled},
                getResources().getDrawable(R.drawable.shape_send_btn_unable, null));
        // The @ button is hidden only for a one-to-one user chat without m2oChatRoom. Every other
        // chat shows it.
        if (getChatType() == ChatType.user && m2oChatRoom == null) {
            atButton.setVisibility(View.GONE);
        } else {
            atButton.setVisibility(View.VISIBLE);
        }
        customFragments = new ArrayList<>();
        chatkitViewBeans = new ArrayList<>();
        List<ChatkitViewBean> filteredList = getFilteredChatkitList();
        chatkitViewBeans.addAll(filteredList);
    }

    /*
     * 功能：重新加载聊天小程序数据并刷新功能页
     */
    protected void reloadFunctionPages() {
        // customFragments may still be null here and is created on first use. chatkitViewBeans is
        // refilled in place, so existing references to it see the new data.
        if (customFragments != null) {
            releaseCustomFragments();
        } else {
            customFragments = new ArrayList<>();
        }
        if (chatkitViewBeans != null) {
            chatkitViewBeans.clear();
        }
        List<ChatkitViewBean> filteredList = getFilteredChatkitList();
        chatkitViewBeans.addAll(filteredList);
        int type = (getChatType() == ChatType.user)? 1 : 2;
        // The pages are built from buildChatletList, not from chatkitViewBeans, with the same
        // 8-per-page rounding as initFunctionPages.
        List<ChatkitViewBean> chatletList = buildChatletList(type, true);
        int pageCount = (int) (Math.ceil(chatletList.size() / 8.0F));
        boolean needIndicator = (pageCount > 1);
        ChatCustomFunctionFragment fragment;
        for (int i = 0; i < pageCount; i++) {
            fragment = ChatCustomFunctionFragment.newInstance(chatletList, i + 1, pageCount, needIndicator);
            fragment.setCustomViewItemListener(this::onFunctionItemClick);
            customFragments.add(fragment);
        }
        customPagerAdapter = new CustomViewVpAdpter(this.getSupportFragmentManager(), customFragments);
        customMsgViewPager.setAdapter(customPagerAdapter);
        customMsgViewPager.setCurrentItem(0);
        customPagerAdapter.notifyDataSetChanged();
    }

    protected void stopScreenShotListen(){
        if(!screenShotListening){
            return;
        }
        // The listening flag is cleared only when a listener exists to stop.
        if(screenShotListener!=null) {
            screenShotListener.stopListen();
            screenShotListening=false;
        }
    }

    protected void initEmojiFragment() {
        emojiPackets = emojiDbUtil.queryNetPacket();
        FastAdapterItemChildClickListener fastAdapterItemChildClickListener = new FastAdapterItemChildClickListener() {
            @Override
            public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> item, @NotNull View adapterView, @NotNull View itemView, @Nullable Bundle extras) {
                if (item instanceof EmojiItemViewModel) {
                    // The emoji's text is inserted at the cursor. The first insertion before input
                    // is initialized also calls enterVoiceInputMode.
                    int start = inputEditText.getSelectionStart();
                    String s = ((EmojiItemViewModel) item).getChineseText();
                    inputEditText.getText().insert(start, s);
                    if (!isInputInitialized) {
                        enterVoiceInputMode();
                    }
                }
            }

            @Override
            public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> item, @NotNull View adapterView, @NotNull View itemView, @Nullable Object extras) {

            }
        };
        // Reuse a fragment already registered under this tag, such as one restored after
        // recreation, so that a second copy is not created. A new instance is built only when none
        // exists.
        emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("EMOJI_FRAGMENT_FRAGMENT_TAG");
        if (emojiFragment == null) {
            emojiFragment = EmojiFragment.newInstance(fastAdapterItemChildClickListener);
        }
    }
}
