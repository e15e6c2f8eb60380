/*
 * Shows who was invited to a video meeting, split into tabs, and lets the user invite more people,
 * resend invitations or delete temporary invitees. onCreate reads the meeting id and an optional
 * cached VideoMeetingBean from the intent. loadMeeting then fetches the current meeting, after
 * which applyMeetingInfo sets buttons and tabs, initAdapter creates the adapter once and
 * resetTargetData fills it for the selected tab. A resend marks the entry as sent and posts a
 * NotifyTemporaryUserSendMessageSuccess event; refreshData receives it and starts a 30-tick
 * countdown in pendingSendCounts, driven by a shared one-second timer. onActivityResult handles
 * results from the invite screens: it updates the invite list on the server and messages only
 * newly chosen contacts and groups.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.main.widget.MeetingMessageInviteTemporaryDialog;
import zenmeto.cn.xiaohui.main.widget.NotifyTemporaryUserSendMessageSuccess;
import zenmeto.cn.xiaohui.main.widget.VideoMeetingInviteUserExtraPopupWindow;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.VideoMeetingDispatcherUtils;
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看会议成员和群组，添加会议成员
 */
public class SeeVideoMeetingMemberActivity extends CreateVideoMeetingBaseActivity {

    /**
     * Views are looked up in onCreate; the methods below assume they are set.
     */
    RecyclerView memberList;

    TextView titleText;

    ImageView subActionIcon;

    TabLayout tabLayout;

    LinearLayout emptyLayout;

    TextView inviteTemporaryUserView;

    TextView inviteOfficialUserView;

    SmartRefreshLayout refreshLayout;

    /**
     * Meeting id from the "id" intent extra; every server call here (load, QR refresh, delete,
     * invite update) is keyed by it.
     */
    private String meetingId;
    private String subject;
    private long startTime;
    private long endTime;
    /**
     * Latest meeting data; starts as the serialized "info" extra, which may be null, and is
     * replaced by each successful loadMeeting.
     */
    VideoMeetingBean meetingBean;

    /**
     * Index of the current tab, reused by loadMeeting so a refresh rebuilds the same view: 0 all,
     * 1 users not temporary, 2 groups, 3 temporary users.
     */
    private int selectedTab = 0;
    /**
     * Tab counts without and with the fourth temporary-user tab; applyMeetingInfo compares
     * getTabCount with these to add or remove that tab at most once, and tabCountWithoutTemp
     * doubles as that tab's index.
     */
    private final int tabCountWithoutTemp = 3;
    private final int tabCountWithTemp = 4;

    private JoinMeetingMemberAdapter memberAdapter;

    private static final String logTag = "SeeVideoMeetingMemberAc";

    /**
     * Shows a loading dialog and hands it to loadMeeting, whose success and failure callbacks both
     * dismiss it.
     */
    private void refreshMeetingWithDialog(){
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadMeeting(loadingDialog);
    }

    /**
     *匹配会议详情
     * */
    private void applyMeetingInfo(){
        // Times prefer actual values and fall back to planned ones: with startAt 0 and preStartAt
        // set, startTime takes preStartAt, and the same rule picks endTime. These values feed the
        // invitation messages.
        subject = meetingBean.getSubject();
        List<VideoMeetingBean.InvitedUserBean> invitedUserBeans = meetingBean.getInvitedUserBeans();
        startTime = meetingBean.getStartAt() == 0 ? meetingBean.getPreStartAt() : meetingBean.getStartAt();
        endTime = meetingBean.getEndAt() == 0 ? meetingBean.getPreEndAt() : meetingBean.getEndAt();
        // Both invite buttons are hidden once the meeting has ended; the admin check below then
        // overrides the temporary-user button either way.
        if(meetingBean.isMeetingEnd()){
            inviteTemporaryUserView.setVisibility(View.GONE);
            inviteOfficialUserView.setVisibility(View.GONE);
        }else{
            inviteTemporaryUserView.setVisibility(View.VISIBLE);
            inviteOfficialUserView.setVisibility(View.VISIBLE);
        }
        // 特殊权限判断
        String adminList = UserService.getInstance().getCurrentUser().getAdminList();
        // A user whose admin list contains "2001" sees the temporary-user button and the fourth
        // tab. Other users never see the button and get the tab only when at least one invited
        // user is temporary. The count checks keep repeated calls from adding or removing the tab
        // twice.
        if(!TextUtils.isEmpty(adminList) && adminList.contains("2001")){
            inviteTemporaryUserView.setVisibility(View.VISIBLE);
            if(tabLayout.getTabCount() == tabCountWithoutTemp){
                tabLayout.addTab(tabLayout.newTab().setText("临时用户"));
            }
        }else{
            inviteTemporaryUserView.setVisibility(View.GONE);
            boolean hasTemporary = false;
            if(invitedUserBeans != null){
                for(VideoMeetingBean.InvitedUserBean e: invitedUserBeans){
                    if(e.isTemporary()){
                        hasTemporary = true;
                        break;
                    }
                }
            }
            if(!hasTemporary){
                // Removing index tabCountWithoutTemp drops the fourth tab, e.g. when a reload
                // shows that no temporary invitees remain.
                if(tabLayout.getTabCount() == tabCountWithTemp){
                    tabLayout.removeTabAt(tabCountWithoutTemp);
                }
            }else{
                if(tabLayout.getTabCount() == tabCountWithoutTemp){
                    tabLayout.addTab(tabLayout.newTab().setText("临时用户"));
                }
            }
        }

    }

    @SuppressLint("NonConstantResourceId")
    public void onClicks(View view){
        switch(view.getId()){
            case R.id.llBack:
                finish();
                break;

            case R.id.llIvAction:
                VideoMeetingInviteUserExtraPopupWindow popupWindow = new VideoMeetingInviteUserExtraPopupWindow(SeeVideoMeetingMemberActivity.this);
                popupWindow.setData(meetingBean);
                popupWindow.showAsDropDown(view);
                break;

            case R.id.tvInviteTemporaryUser:
                VideoMeetingDispatcherUtils.inviteTemporaryContacts(this,meetingBean);
                break;

            case R.id.tvInviteOfficialUser:
                VideoMeetingDispatcherUtils.inviteContacts(this,meetingBean);
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any resend, because refreshData receives the event
        // posted by onReInviteClick and starts the countdown.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_see_video_meeting_member);
        memberList = findViewById(R.id.rvMemberList);
        titleText = findViewById(R.id.tvTitle);
        subActionIcon = findViewById(R.id.ivSubAction);
        tabLayout = findViewById(R.id.tlTab);
        emptyLayout = findViewById(R.id.llEmpty);
        inviteTemporaryUserView = findViewById(R.id.tvInviteTemporaryUser);
        inviteOfficialUserView = findViewById(R.id.tvInviteOfficialUser);
        refreshLayout = findViewById(R.id.srlRefresh);
        findViewById(R.id.llBack).setOnClickListener(this::onClicks);
        findViewById(R.id.llIvAction).setOnClickListener(this::onClicks);
        inviteTemporaryUserView.setOnClickListener(this::onClicks);
        inviteOfficialUserView.setOnClickListener(this::onClicks);
        meetingId = getIntent().getStringExtra("id");
        // A cached meeting lets tabs and buttons be set before the network load finishes; without
        // it the screen waits for loadMeeting.
        meetingBean = (VideoMeetingBean) getIntent().getSerializableExtra("info");
        if(meetingBean != null){
            applyMeetingInfo();
        }
        // initView runs after applyMeetingInfo, so any tab added there already exists before the
        // tab listener is attached.
        initView();
        // Fresh data is loaded every time the screen opens, even when a cached meeting was passed
        // in.
        refreshMeetingWithDialog();
    }

    private void initView(){
        titleText.setText(Cxt.getStr(R.string.joinmeeting_member));
        subActionIcon.setImageResource(R.drawable.toolbar_add);
        String titleBarColor = SkinService.getSkinEntity().getTitleBarColor();
        // Unselected tab text uses a fixed grey resource, while the selected text and the
        // indicator take the skin's title bar color.
        tabLayout.setTabTextColors(Cxt.getColor(R.color.color_333333),CommonUtils.parseColor(titleBarColor));
        tabLayout.setSelectedTabIndicatorColor(CommonUtils.parseColor(titleBarColor));
        //分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        memberList.addItemDecoration(divider);
        initListener();
    }

    private void initListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab stores its position and rebuilds the list from meetingBean
                // without a network call.
                selectedTab = tab.getPosition();
                resetTargetData(selectedTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Only pull-to-refresh is used; the pull indicator closes at once and the loading dialog
        // shows progress instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshMeetingWithDialog();
            }
        });
    }



    /**
     * Creates the adapter on the first successful load only, so the host flag and meeting-end flag
     * are fixed at that moment and later reloads don't change them. The host flag uses the same
     * "2001" admin-list check as applyMeetingInfo.
     */
    private void  initAdapter(){
        if(memberAdapter == null){
            memberAdapter = new JoinMeetingMemberAdapter();
            String adminList = UserService.getInstance().getCurrentUser().getAdminList();
            boolean isAdmin = !TextUtils.isEmpty(adminList) && adminList.contains("2001");
            memberAdapter.setHost(isAdmin);
            memberAdapter.setMeetingEnd(meetingBean.isMeetingEnd());
            memberAdapter.setReInviteClickListener(this::onReInviteClick);
            memberList.setAdapter(memberAdapter);
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void onReInviteClick(View view){
        // Buttons without a bound bean in their tag are ignored.
        if(view.getTag() == null){
            return;
        }
        switch(view.getId()){
            // On the temporary-status button, only a temporary user opens the invite dialog for
            // this meeting and user.
            case R.id.ivInviteTemporaryStatus:
                if(view.getTag() instanceof VideoMeetingBean.InvitedUserBean){
                    VideoMeetingBean.InvitedUserBean userBean = (VideoMeetingBean.InvitedUserBean) view.getTag();
                    if(userBean.isTemporary()){
                        MeetingMessageInviteTemporaryDialog dialog = new MeetingMessageInviteTemporaryDialog(meetingBean, userBean);
                        dialog.show(getSupportFragmentManager(), "");
                    }
                }
                break;

            case R.id.ivInviteOfficial:
               if(view.getTag() instanceof VideoMeetingBean.InvitedUserBean){
                   VideoMeetingBean.InvitedUserBean userBean = (VideoMeetingBean.InvitedUserBean) view.getTag();
                   // 标记为已发送
                   userBean.setSend(true);
                   // The send flag is set and the event posted before the QR refresh, so the row
                   // updates and the 30-second countdown starts even if the request later fails.
                   EventBus.getDefault().post(new NotifyTemporaryUserSendMessageSuccess(userBean));
                   showLoadingDialog();
                   // A fresh QR code is fetched for this user before messaging; the success path
                   // sends a one-to-one invitation, and both paths dismiss the loading dialog.
                   VideoMeetingService.getInstance().refreshQRCode(meetingId, userBean.getImUserName(),latestQrcode -> {
                       sendInviteToCouple(userBean, latestQrcode);
                   },this::onInviteQRCodeError);
               }else if(view.getTag() instanceof VideoMeetingBean.InvitedChatGroupBean){
                   VideoMeetingBean.InvitedChatGroupBean chatGroupBean  = (VideoMeetingBean.InvitedChatGroupBean) view.getTag();
                   // 标记为已发送
                   chatGroupBean.setSend(true);
                   EventBus.getDefault().post(new NotifyTemporaryUserSendMessageSuccess(chatGroupBean));
                   showLoadingDialog();
                   // The room lookup runs on an io thread, and the QR refresh and send follow on
                   // the main thread; the subscription joins compositeDisposable. A missing room
                   // arrives as the NullPointerException from emitChatRoomByRoomId.
                   compositeDisposable.add(Observable.<ChatRoomEntity>unsafeCreate(observer -> {
                       emitChatRoomByRoomId(chatGroupBean, observer);
                   }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                           .subscribe(chatRoomEntity -> {
                               VideoMeetingService.getInstance().refreshQRCode(meetingId,latestQrcode -> {
                                   sendMeetingMsgToRoom(chatRoomEntity, chatGroupBean, latestQrcode);
                               },this::onRefreshQRCodeError);
                           },this::onChatRoomError));
               }
                break;

            case R.id.ivDeleteTemporaryAccount:
                if(view.getTag() instanceof VideoMeetingBean.InvitedUserBean){
                    VideoMeetingBean.InvitedUserBean userBean = (VideoMeetingBean.InvitedUserBean) view.getTag();
                    // Deletion asks for confirmation first; the yes button closes the dialog
                    // itself and then calls the server.
                    AlertsDialog.newInstance(this, "删除人员","确认删除临时邀请用户"+userBean.getNickName())
                            .setLeftButtonText("否")
                            .setRightButtonText("是")
                            .setRightButtonClickAutoDismiss(true)
                            .setRightListener(dialog -> {
                                deleteTemporaryAccount2(userBean,dialog);
                            })
                            .show();
                }
                break;
        }
    }

    private void onChatRoomError(Throwable throwable) throws Exception {
        dismissLoadingDialog();
        // Only a NullPointerException shows its own message, which covers the room-not-found error
        // from emitChatRoomByRoomId; any other failure shows a generic retry message.
        showToast(throwable instanceof NullPointerException? throwable.getMessage(): "操作异常，请稍后再试！");
    }

    private static void emitChatRoomByRoomId(VideoMeetingBean.InvitedChatGroupBean chatGroupBean, Observer<? super ChatRoomEntity> observer) {
        // Looks up the locally stored room by the bean's room_id and emits one item, or an error
        // when the room is not stored; onComplete is never called.
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomByRoomId(chatGroupBean.room_id);
        if(chatRoomEntity != null){
            observer.onNext(chatRoomEntity);
        }else{
            observer.onError(new NullPointerException("没有找到该群，请稍后再试"));
        }
    }

    /**
     * 重新发起邀请失败
     * */
    private void onRefreshQRCodeError(int code,String message){
        dismissLoadingDialog();
        this.showToast(message);
    }

    /**刷新二维码成功，进行邀请到群组*/
    private void sendMeetingMsgToRoom(ChatRoomEntity roomEntity, VideoMeetingBean.InvitedChatGroupBean chatGroupBean,String newLatestQrcode) {
        dismissLoadingDialog();
        // The group target address joins the room's IM name and MUC name with "@"; the subject id
        // and natural name identify the room for GroupMessageService.
        String toJid = roomEntity.getImRoomName() + "@" + roomEntity.getMucName();
        long roomId = roomEntity.getSubjectId();
        String roomName = roomEntity.getNaturalName();
        GroupMessageService messageService = new GroupMessageService(toJid, roomId, roomName);
        // For room types 4 and 5 with a referenced IM user, the room setting decides the flag
        // passed on. The flag is 0 when the callback reports enabled, and 1 when it reports
        // disabled or the query fails. Every other room gets -1.
        if((roomEntity.getRoomType() == 4 || roomEntity.getRoomType() == 5) && !TextUtils.isEmpty(roomEntity.getRefImUserName())){
            GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(chatGroupBean.room_id),null,6,new GroupChatService.GetRoomNoDisturbEnable() {
                @Override
                public void callback(boolean enable) {
                    sendMeetingMsg(newLatestQrcode,messageService,enable? 0: 1);
                }
            },(code1, message1) -> {
                sendMsgAsMultiChat(newLatestQrcode,messageService,code1,message1);
            });
        }else{
            sendMeetingMsg(newLatestQrcode,messageService,-1);
        }
    }

    private void sendMsgAsMultiChat(String newLatestQrcode, GroupMessageService messageService, int code, String message) {
        // The error code and message are dropped, so a failed setting lookup still sends, with
        // flag 1.
        sendMeetingMsg(newLatestQrcode,messageService,1);
    }

    private void sendInviteToCouple(VideoMeetingBean.InvitedUserBean userBean ,String latestQrcode ){
        // Sends a one-to-one invitation with the fresh QR code and meeting details. The callback
        // treats any positive code as failure and zero or negative as success.
        dismissLoadingDialog();
        CoupleMessageService coupleMessageService = new CoupleMessageService(userBean.getImUserName() + "@im.example");
        VideoMeetingDispatcherUtils.sendMeetingMsgToCouple(latestQrcode, meetingId, subject, startTime, endTime, coupleMessageService, -1,(code,message)->{
            if(code > 0){
                showToast("发送失败！");
            }else{
                showToast("已发送成功！");
            }
        });
    }

    /**
     * 刷新二维码失败
     * */
    private void onInviteQRCodeError(int code,String message){
        // On failure, closes the dialog and shows the server message. The entry stays marked as
        // sent until its countdown ends.
        dismissLoadingDialog();
        showToast(message);
    }



    /**删除临时用户*/
    private void deleteTemporaryAccount2(VideoMeetingBean.InvitedUserBean userBean,AlertsDialog dialog){
        // No loading dialog is used here; the confirmation dialog has already closed itself, and
        // success or failure arrives through the callbacks below.
        VideoMeetingService.getInstance().deleteTemporaryAccount(meetingId, userBean.getImUserName(),content->{
            onTemporaryAccountDeleted(userBean,content);
        },(code, message) -> {
            onDeleteAccountError(code,message);
        });
    }

    private void onDeleteAccountError(int code,String message){
        // On failure the list is left unchanged.
        showToast(message);
    }

    private void onTemporaryAccountDeleted(VideoMeetingBean.InvitedUserBean userBean,String content){
        // Removes the user from meetingBean as well as from the adapter, so a tab switch, which
        // rebuilds from meetingBean, does not bring the row back. If the user is not in the
        // visible list, nothing is removed from either.
        int position = memberAdapter.getList().indexOf(userBean);
        if(position != -1){
            meetingBean.getInvitedUserBeans().remove(userBean);
            memberAdapter.getList().remove(userBean);
            memberAdapter.notifyItemRemoved(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void refreshData(NotifyTemporaryUserSendMessageSuccess notifyTemporaryUserSendMessageSuccess){
        // MAIN_ORDERED queues delivery on the main thread. The countdown starts only when the bean
        // is in the currently shown list, so an invite for an entry not shown is not timed here.
        int position = memberAdapter.getList().indexOf(notifyTemporaryUserSendMessageSuccess.getUserBean());
        if(position != -1){
            memberAdapter.notifyItemChanged(position);
            startSendCountdown(notifyTemporaryUserSendMessageSuccess);
        }
    }

    /**
     * A single shared one-second ticker serves all pending countdowns; it is null whenever no
     * timer runs.
     */
    private Disposable refreshTimer;

    /**
     * Entries waiting to be re-enabled, keyed by the invited user or group bean, each counting
     * timer ticks since its send. Lookups rely on those beans' equals and hashCode.
     */
    Map<JoinMeetingMemberAdapter.InviterCommon, Integer> pendingSendCounts = new HashMap<>();

    /**
     * 发送邀请后，30s后需要置为可再次发送
     * */
    private void startSendCountdown(NotifyTemporaryUserSendMessageSuccess e) {
        // Putting 0 restarts the count for a bean resent while still pending; startRefreshTimer
        // does nothing if the ticker is already running.
        pendingSendCounts.put(e.getUserBean(), 0);
        startRefreshTimer();
    }

    private void startRefreshTimer() {
        if(null == refreshTimer){
            // interval(0, 1s) ticks at once, so a fresh entry goes from 0 to 1 immediately and
            // reaches 30 on the tick 29 seconds later. The entry's send flag is then cleared and
            // its row refreshed if shown. The entry is removed through the iterator so the map is
            // not modified during iteration.
            refreshTimer = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) .subscribe(aLong -> {
                        if(pendingSendCounts.size() > 0){
                            Iterator<Map.Entry<JoinMeetingMemberAdapter.InviterCommon, Integer>> iterator = pendingSendCounts.entrySet().iterator();
                            while(iterator.hasNext()){
                                Map.Entry<JoinMeetingMemberAdapter.InviterCommon, Integer> entry = iterator.next();
                                entry.setValue(entry.getValue()+1);
                                if(entry.getValue() >= 30){
                                    entry.getKey().setSend(false);
                                    int index = memberAdapter.getList().indexOf(entry.getKey());
                                    if(index != -1){
                                        memberAdapter.notifyItemChanged(index);
                                    }
                                    iterator.remove();
                                }
                            }
                        }else{
                            // A tick that finds no pending entries stops and clears the ticker, so
                            // the next startSendCountdown creates a new one.
                            refreshTimer.dispose();
                            refreshTimer = null;
                        }
                    });
            this.compositeDisposable.add(refreshTimer);
        }
    }

    private void loadMeeting(LoadingDialog loadingDialog) {
        // On success, replaces meetingBean and shows the add icon only for meetings not started or
        // in progress. It then runs applyMeetingInfo, initAdapter and resetTargetData in that
        // order, since resetTargetData uses the adapter. Failure only dismisses the dialog and
        // shows a toast, keeping the old data.
        VideoMeetingService.getInstance().getVideoMeeting(meetingId,videoMeetingBean -> {
            CommonUtils.dimissDialog(loadingDialog);
            meetingBean = videoMeetingBean;
            subActionIcon.setVisibility(meetingBean.isMeetingNotStart() || meetingBean.isMeetingStarting()? View.VISIBLE: View.GONE);
            applyMeetingInfo();
            initAdapter();
            resetTargetData(selectedTab);
        },(code, message) -> {
            CommonUtils.dimissDialog(loadingDialog);
            showToast("刷新数据失败");
        });
    }

    /**
     * Rebuilds the adapter list for a tab from meetingBean. Tab 0 and any unlisted value show all
     * users then all groups, 1 users not temporary, 2 groups and 3 temporary users. initAdapter
     * must have run first.
     */
    public void resetTargetData(int position){
        // Disposing the timer here leaves pendingSendCounts untouched, and a new timer resumes
        // counting those entries from their stored values.
        if(null != refreshTimer){
            refreshTimer.dispose();
            refreshTimer = null;
        }
        // The restarted interval ticks at once, so each restart here advances every pending count
        // by one extra tick.
        if(!pendingSendCounts.isEmpty()){
            startRefreshTimer();
        }
        List<VideoMeetingBean.InvitedUserBean> officialUserBeans = meetingBean.getInvitedUserBeans();
        List<VideoMeetingBean.InvitedChatGroupBean> officialGroupBeans = meetingBean.invitedRooms;
        // The list is cleared in place and refilled, then notifyDataSetChanged redraws it all. The
        // empty layout shows when the chosen tab has no entries, e.g. tab 3 with no temporary
        // invitees.
        memberAdapter.getList().clear();
        switch(position){
            case 1:
                if(!CommonUtils.isListEmpty(officialUserBeans)){
                    for(VideoMeetingBean.InvitedUserBean e : officialUserBeans){
                        if(!e.isTemporary()){
                            memberAdapter.addMemberBean(e);
                        }
                    }
                }
                break;

            case 2:
                if(!CommonUtils.isListEmpty(officialGroupBeans)){
                    for(VideoMeetingBean.InvitedChatGroupBean e : officialGroupBeans){
                        memberAdapter.addMemberBean(e);
                    }
                }
                break;

            case 3:
                if(!CommonUtils.isListEmpty(officialUserBeans)){
                    for(VideoMeetingBean.InvitedUserBean e : officialUserBeans){
                        if(e.isTemporary()){
                            memberAdapter.addMemberBean(e);
                        }
                    }
                }
                break;

            default:
                if(!CommonUtils.isListEmpty(officialUserBeans)){
                    for(VideoMeetingBean.InvitedUserBean e : officialUserBeans){
                        memberAdapter.addMemberBean(e);
                    }
                }

                if(!CommonUtils.isListEmpty(officialGroupBeans)){
                    for(VideoMeetingBean.InvitedChatGroupBean e : officialGroupBeans) {
                        memberAdapter.addMemberBean(e);
                    }
                }
        }
        memberAdapter.notifyDataSetChanged();
        if(ListUtils.isEmpty(memberAdapter.getList())){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 群消息发送回调
     * */
    private void sendMeetingMsg(String newLatestQrcode, GroupMessageService messageService,int disable) {
        // Uses the same dispatcher as one-to-one invites, with the group service and the flag
        // chosen in sendMeetingMsgToRoom; a positive code means failure.
        VideoMeetingDispatcherUtils.sendMeetingMsgToCouple(newLatestQrcode, meetingId, subject, startTime, endTime, messageService, disable,(code, message1) -> {
            if(code > 0){
                showToast("发送失败！");
            }else{
                showToast("已发送成功！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled: 599 carries a contact and group selection, and 610 just
        // triggers a reload.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(requestCode == 599){
            // The selection arrives as JSON strings in the "transfer_data" key-value store rather
            // than in the intent. Gson skips any field named imMessage when parsing both lists.
            String contact = KeyValueDao.getDao("transfer_data").get("contact");
            String group = KeyValueDao.getDao("transfer_data").get("group");
            ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getName().equals("imMessage");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            };
            Gson gson = new GsonBuilder().setExclusionStrategies(exclusionStrategy).create();
            selectedContacts =  gson.fromJson(contact, new TypeToken<List<Conversation>>(){}.getType());
            selectedGroups =  gson.fromJson(group, new TypeToken<List<AbstractGroupConversation>>(){}.getType());
            // buildFriendIds and buildGroupIds turn the selections into the id strings that the
            // update call takes; both are logged.
            String friendIds = buildFriendIds(selectedContacts);
            String groupIds = buildGroupIds(selectedGroups);
            Lmsg.i(logTag, "friendIds : " + friendIds + "   groupIds:" + groupIds);
            LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.show();
            VideoMeetingService.getInstance().updateInviterUserOrGroup(meetingId, friendIds,groupIds, result -> {
                dialog.setMessage("邀请成功！,正在刷新数据");
                // loadMeeting reuses this dialog and dismisses it. The invite lists below are read
                // from meetingBean as it stands when this callback runs.
                loadMeeting(dialog);
                // 这里需要获取指定的群组邀请
                ArrayList<String> inviterUserList = VideoMeetingDispatcherUtils.getInviterUserList(meetingBean);
                ArrayList<Integer> inviterGroupList = VideoMeetingDispatcherUtils.getInviterGroupList(meetingBean);
                // 过滤人员
                List<Conversation> filterUsers = selectedContacts;
                List<AbstractGroupConversation> filterGroups = selectedGroups;
                if(!CommonUtils.isListEmpty(inviterUserList)){
                    filterUsers = new ArrayList<>();
                    filterConversationsByUser(filterUsers,inviterUserList);
                }
                if(!CommonUtils.isListEmpty(inviterGroupList)){
                    filterGroups = new ArrayList<>();
                    filterGroups(filterGroups,inviterGroupList);
                }
                // Sends invitation messages to the filtered users and groups, using the update
                // result and the current meeting details.
                sendMeetingMessages(filterUsers, filterGroups, result, meetingId, subject, startTime, endTime,"");
            },(code, message) -> {
                CommonUtils.dimissDialog(dialog);
                showToast(message);
            });
        }else if(requestCode == 610){
            // No server update happens here; the screen only reloads, showing the success message
            // while loading.
            LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.show();
            dialog.setMessage("邀请成功！,正在刷新数据");
            loadMeeting(dialog);
        }
    }

    /**
     * Reads the selection from the selectedContacts field, not from a parameter. It appends to the
     * given list each contact whose extractDomain(getTargetAtDomain()) equals none of the given IM
     * user names.
     */
    private void filterConversationsByUser(List<Conversation> filterConversations,List<String> imUserNames) {
        if(!CommonUtils.isListEmpty(selectedContacts)){
            for(Conversation e: selectedContacts){
                boolean canAdd = true;
                for(String firendId : imUserNames){
                    if(extractDomain(e.getTargetAtDomain()).equals(firendId)){
                        canAdd = false;
                        break;
                    }
                }
                if(canAdd){
                    filterConversations.add(e);
                }
            }
        }
    }

    /**
     * Applies the same filter to groups: reads selectedGroups and keeps each group whose
     * getImRoomId matches none of the given ids.
     */
    private void filterGroups(List<AbstractGroupConversation> filterGroups,List<Integer> imGroupIds) {
        if(!CommonUtils.isListEmpty(selectedGroups)){
            for(AbstractGroupConversation e: selectedGroups){
                boolean canAdd = true;
                for(Integer GroupId : imGroupIds){
                    if(GroupId == e.getImRoomId()){
                        canAdd = false;
                        break;
                    }
                }
                if(canAdd){
                    filterGroups.add(e);
                }
            }
        }
    }
}
