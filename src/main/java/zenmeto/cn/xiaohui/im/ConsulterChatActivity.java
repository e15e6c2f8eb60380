/*
 * Runs a consultation group chat screen for two kinds of user, chosen by the isConsulter intent
 * extra: the person asking for help, who sees the room's title, or the service staff, who also get
 * a link to the consulter's profile. initData reads the intent and the cached room. onCreate
 * builds the group message service, applies the cached room, then sets up the message views and
 * data. Every onResume fetches the room from the network on an IO thread and delivers the result
 * on the main thread. That result, certain incoming room events and a local broadcast all feed
 * updateInputState, which enables or disables input. chatRoomEntity, subjectId and groupName are
 * shared state that these paths overwrite.
 */
package zenmeto.cn.xiaohui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.mikepenz.fastadapter.IItem;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.adapter.ChatSlideBarItemViewModel;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.chatlet.ChatletService;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.customerservice.ConsultantServiceConversationService;
import zenmeto.cn.xiaohui.im.customerservice.ConsulterMsgAdapter;
import zenmeto.cn.xiaohui.im.customerservice.ServantMsgAdapter;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ErrorCode;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.com.FastAdapterItemChildClickListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.jetbrains.annotations.NotNull;

@Route(path = "/im/ConsulterChatActivity")
public class ConsulterChatActivity extends AbstractChatActivity {

    private static final String LOG_TAG2 = "ConsulterChatActivity";
    /**
     * Built in onCreate, so it stays null until then; withdrawMessage checks for this.
     */
    private GroupMessageService groupMessageService;
    private final GroupChatService groupChatService = GroupChatService.getInstance();

    private String groupName;
    protected long companyId;
    /**
     * Holds -1 until initData or applyRoomInfo sets a real subject.
     */
    private Long subjectId = -1L;
    private String roomAvatar;
    LinearLayout targetInfoLayout;
    LinearLayout chatContainer;

    private GroupStateChangeReceiver stateChangeReceiver;

    /**
     * Room cached in the local database, later replaced by a room fetched from the network in
     * onRoomFetched; null when neither has one.
     */
    @Nullable
    private ChatRoomEntity chatRoomEntity;
    private boolean isConsulter;
    /**
     * 咨询者（服务者端使用）
     */
    @Nullable
    private RoomMember consulter;
    private String consulterAvatar;
    private String consulterImUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consulter_chat;
    }

    @Override
    public int getMultiChatState() {
        // Returns -1 no matter what the room's state is.
        return -1;
    }

    /**
     * Reads isConsulter, groupName, roomAvatar and the consulter extras, so it gives the intended
     * adapter only after initData has filled those fields.
     */
    @Override
    AbstractChatMsgAdapter createMsgAdapter() {
        // 我是咨询者?我在和客服说话: 我是客服,我在和咨询者说话
        return isConsulter ? new ConsulterMsgAdapter(this, compositeDisposable, groupName, roomAvatar)
                : new ServantMsgAdapter(this, compositeDisposable, consulterAvatar, consulterImUser);
    }

    @Override
    void setupViews() {
        // Reports a screenshot event with the constant 2, the current title text and the current
        // time as a string.
        IntegralToolRouteServiceImpl.newInstance().portUserScreenShot(2, conTitle.getText().toString(), TimeUtils.getNowString());
    }

    @Override
    protected AbstractIMMessage sendFileMessage(File file) {
        // The second argument is always null here; only a positive result code from the send leads
        // to a toast, through onFileSent.
        return this.getMessageService().sendFileMessage(file, null, (resCode, res) -> onFileSent(resCode, res));
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public AbstractIMMessageService getMessageService() {
        return groupMessageService;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    @Override
    public String getTargetNameParam() {
        // Prefixes the bare target name, taken from the room address, with the target_im_room key.
        return "target_im_room=" + StringUtils.getTargetName(getChattingTargetAtDomain());
    }

    @Override
    public void initData() {
        super.initData();
        Intent i = getIntent();
        // Missing numeric extras fall back to -1, and a missing isConsulter flag means the staff
        // side.
        this.subjectId = i.getLongExtra("subjectId", -1L);
        this.companyId = i.getLongExtra("companyId", -1L);

        this.groupName = i.getStringExtra("conTitle");
        this.roomAvatar = i.getStringExtra("roomAvatar");
        isConsulter = i.getBooleanExtra("isConsulter", false);

        this.consulterAvatar = i.getStringExtra("consulter_avatar");
        this.consulterImUser = i.getStringExtra("consulter_im_user");

        // Shows the intent's title at once; applyRoomInfo may later replace it with the room's
        // natural name on the consulter side.
        conTitle.setText(groupName);

        // Reads only the local database, so on a first visit this can be null until the network
        // fetch in onResume fills it in.
        this.chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(getChattingTargetAtDomain());

        if (!isConsulter && this.chatRoomEntity != null) {
            this.consulter = IMChatDataDao.getInstance().findConsulter(chatRoomEntity);
        }
    }

    @Override
    public void initMsgView() {
        super.initMsgView();
        // Registered here and unregistered in onDestroy; the receiver only reloads the room from
        // the database when the broadcast names this chat's room.
        stateChangeReceiver = new GroupStateChangeReceiver();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(stateChangeReceiver, new IntentFilter("zenmeto.xiaohui.group.statechange"));
        if (isConsulter) {
            targetInfoLayout.setVisibility(View.GONE);
        } else {
            targetInfoLayout.setVisibility(View.VISIBLE);
            // On the staff side the profile link sits beside the title, so the title's end margin
            // is set to zero to leave room for it; other layout param types are left alone.
            ViewGroup.LayoutParams layoutParams = conTitle.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                linearLayoutParams.setMarginEnd(0);
                conTitle.setLayoutParams(layoutParams);
            }
        }
    }

    public boolean isNormal() {
        return groupChatService.isNormal(getChattingTargetAtDomain());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 111:
                // Result codes 112 and 113 from request 111 both close this chat.
                if (resultCode == 113 || resultCode == 112) {
                    this.finish();
                }
                break;
            case 21: // 分享我的桌面或其他云桌面账号选择界面
                if (data != null) {
                    String desktopName = data.getStringExtra("desktopName");
                    // A missing duration becomes 0, and a missing desktopType becomes -1. The
                    // "permissonStr" key is read as spelled.
                    long desktopShareSeconds = data.getLongExtra("desktopShareSeconds", 0);
                    String businessId = data.getStringExtra("businessId");
                    String remark = data.getStringExtra("remark");
                    int desktopType = data.getIntExtra("desktopType", -1);
                    boolean allowShareVoiceWhenTalking = data.getBooleanExtra("allowShare", false);
                    String permissionStr = data.getStringExtra("permissonStr");
                    String topic = data.getStringExtra("topic");
                    String isOpenSecondVirifyStr = data.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDVIRIFY);
                    String isOpenSecondConfirmStr = data.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDCONFIRM);
                    // Each cloud account type has its own sharing routine. Only the desktop type
                    // passes the second-verify, second-confirm and permission strings, and only
                    // the desktop and file types use the voice-sharing flag.
                    if (desktopType == CloudAccountType.DESKTOP.value()) {
                        this.refreshDesktopQRCodeWithConfirm(businessId, desktopName, desktopShareSeconds, allowShareVoiceWhenTalking, isOpenSecondVirifyStr, isOpenSecondConfirmStr, permissionStr, remark);
                    } else if (desktopType == CloudAccountType.DESKTOP_GROUP.value()) {
                        this.refreshGroupQRCode(businessId, desktopName, desktopShareSeconds, remark);
                    } else if (desktopType == CloudAccountType.SITE_ACCOUNT.value()) {
                        this.refreshSiteAccountQRCode(businessId, desktopName, desktopShareSeconds, remark);
                    } else if (desktopType == CloudAccountType.DESKTOP_FILE.value()) {
                        this.refreshFileQRCode(businessId, desktopName, desktopShareSeconds, allowShareVoiceWhenTalking, remark);
                    } else if (desktopType == CloudAccountType.DESKTOP_LIVE.value()) {
                        this.sendShareDesktopLive(businessId, desktopName, remark, topic);
                    } else if (desktopType == CloudAccountType.SSH_DESKTOP.value()) {
                        // For SSH and VNC the QR code is refreshed first. On success the callback
                        // sends a cloud account message using the returned target and history id,
                        // and a failure goes to handleBizError.
                        ShareSshDesktopService.getInstance().refreshQRCode(businessId,
                                desktopShareSeconds, Integer.MAX_VALUE, remark, allowShareVoiceWhenTalking, null, (imRes, accountId) -> shareSshDesktopAccount(businessId, desktopName, remark, imRes, accountId), (resInt, resString) -> handleBizError(resInt, resString));
                    } else if (desktopType == CloudAccountType.VNC_DESKTOP.value()) {
                        VncDesktopService.getInstance().refreshQRCode(businessId,
                                desktopShareSeconds, Integer.MAX_VALUE, remark, allowShareVoiceWhenTalking, null, (imRes, accountId) -> shareVncDesktopAccount(businessId, desktopName, remark, imRes, accountId), (resInt, resString) -> handleBizError(resInt, resString));
                    }

                } else {
                    Log.e(LOG_TAG2, "no share cloudaccount selected");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClicks(View v) {
        int viewId = v.getId();
        if (viewId == R.id.li_toTargetInfo) {
            if (!isConsulter) {
                // Opening the consulter's profile needs both the room and the consulter found in
                // initData; without either, the click is ignored.
                if (this.chatRoomEntity != null && this.consulter != null) {
                    String sierraJid = consulter.getImUserName();
                    // Public users open the IM contact page, while others open the enterprise
                    // contact detail page, with the consulter's IM user name passed as the id.
                    if (UserService.getInstance().getCurrentUser().isPublic()) {
                        ImContactInfoActivity.goActivity(this, "", sierraJid, true, true, true, false);
                    } else {
                        EnterpriseContactDetailActivity.goActivity(this, true, false, "", sierraJid, sierraJid, null);
                    }
                }
            }
        } else {
            super.onClicks(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetInfoLayout = findViewById(R.id.li_toTargetInfo);
        this.chatContainer = findViewById(R.id.ll_chat_container);
        this.targetInfoLayout.setOnClickListener(this::onClicks);
        String mJid3rd = this.getChattingTargetAtDomain();
        // Built from subjectId and groupName as they stand at this point, so they carry the
        // intent's values only if initData has already run.
        this.groupMessageService = new GroupMessageService(mJid3rd, subjectId, groupName);
        // Room info is applied before the input state, so the input hint is formatted with the
        // room's subject name when a cached room exists.
        applyRoomInfo(this.chatRoomEntity);
        updateInputState(chatRoomEntity);
        initMsgView();
        initMsgData();
        //聊天页变为圆角
        ClipViewCornerUtil.clipViewCornerByDp(chatContainer , DensityUtils.dp2px(12.0F));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stateChangeReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event goes to onBackPressed and is consumed; repeated key
        // events and all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.d("CDA", "onKeyDown Called");
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so the room state is re-read from the server each time the
        // screen comes back to the front.
        this.refreshChatRoom();
    }

    @Override
    public void receiveMessage(AbstractIMMessage amsg) {
        String targetAtDomain = amsg.getTargetAtDomain();
        // A message counts for this chat only if its target matches and it has not been withdrawn.
        boolean isSameMsg = TextUtils.equals(targetAtDomain,this.getChattingTargetAtDomain()) && !IMMessageStatus.withdrawed.equals(amsg.getStatus());
        if (isSameMsg) {
            AbstractIMMessageContent content = amsg.getContent();
            if (content != null) {
                String endStr = content.getStringExtra("type");
                // Kick, dismiss and invite events fetch the room again in the background and also
                // update input at once from the database. A rename only fetches again, since it
                // does not change whether input is allowed.
                if (!StringUtils.isBlank(endStr) && "kick_room".equals((endStr))) {
                    this.reloadChatRoom();
                    this.refreshRoomView();
                }
                if (!StringUtils.isBlank(endStr) && ("dismiss_group".equals(endStr) || "dismiss_room".equals(endStr))) {
                    this.reloadChatRoom();
                    this.refreshRoomView();
                }
                if (!StringUtils.isBlank(endStr) && "add_invited".equals((endStr))) {
                    this.reloadChatRoom();
                    this.refreshRoomView();
                }
                if (!StringUtils.isBlank(endStr) && "group_rename".equals((endStr))) {
                    this.reloadChatRoom();
                }
            } else {
                Log.w("ConsulterChatActivity", "AbstractIMMessageContent is null");
            }
        }
        // Runs whether or not the message matched above. On the staff side, a message addressed to
        // the room named by refImRoomId also triggers a network reload.
        if (!isConsulter && this.chatRoomEntity != null && IMChatDataDao.getInstance().roomEquals(targetAtDomain, this.chatRoomEntity.getRefImRoomId())) {
            this.reloadChatRoom();
        }

    }

    @Override
    public void onSyncDeleteMessage(List<AbstractIMMessage> messagesAll) {
        super.onSyncDeleteMessage(messagesAll);

        // The user name is read before the async call, so the deletes in the callback use the user
        // who was current when syncing began.
        String userName = UserService.getInstance().getCurrentUser().getImUser();
        groupMessageService.syncDeleteMessage(messagesAll, this.getGroupName(), this.getSubjectId(), this.getChattingTargetAtDomain(), new AbstractIMMessageService.MessagesResultListener() {
            @Override
            public void callback(int res, List<AbstractIMMessage> iMessages) {
                // Lists and adapter are changed on the UI thread because they back the visible
                // message list. On res 0, each returned message is removed from the history
                // database, messageList2 and the adapter list, followed by one notify. Any other
                // result shows a delete-failed toast.
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (res == 0) {
                            for (AbstractIMMessage iMessage : iMessages) {
                                IMChatDataDao.getInstance().deleteOneMsgHistory(iMessage.getHistoryId(), userName, iMessage.getTargetAtDomain());
                                messageList2.remove(iMessage);
                                msgAdapter.msgList.remove(iMessage);
                            }
                            msgAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.getInstance().showToast(Cxt.getStr(R.string.cache_clear_file_delete_fail));
                        }
                    }
                });

            }
        });
    }

    @Override
    protected List<ChatkitViewBean> getChatkitViews() {
        // The chatkit list is requested for ChatType.user, while getChatType reports group.
        return ChatletService.getInstance().getAllChatkits(ChatType.user);
    }

    @Override
    protected AbstractIMMessage sendPicFileMessage(File f, boolean imgOriginSet) {
        return this.getMessageService()
                .sendImageMessage(f, null, imgOriginSet , null, (resCode, res) -> onImageSent(resCode, res));
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.group;
    }

    @Override
    public void withdrawMessage(AbstractIMMessage currentmsg) {
        // Does nothing before onCreate has created the group message service.
        if (null != groupMessageService)
            groupMessageService.withdrawMessage(currentmsg, this.getGroupName(), this.getSubjectId(), this.getChattingTargetAtDomain(),
                    (resCode, res) -> handleWithdrawResult(resCode,res));
    }

    private void handleWithdrawResult(int resCode,AbstractIMMessage res){
        // A result code of 0 marks the message as withdrawn in the view; any other code is shown
        // as a toast.
        if (resCode == 0) {
            updateWithdrawedMessage(res);
        } else {
            displayToast(resCode);
        }
    }

    private void refreshChatRoom(){
        // Skipped while offline, so the screen keeps the input state taken from the cached room.
        if(XiaohuiApp.getApp().isConnected()) {
            String targetAtDomain = this.getChattingTargetAtDomain();
            // The fetch runs when subscribed, on the IO scheduler, and its callbacks push the room
            // or an error into the observer. Results are handled on the main thread, and the
            // disposable is held so it can be disposed with compositeDisposable.
            Observable<ChatRoomEntity> observable = Observable.unsafeCreate(emitter -> fetchChatRoomFromNet(targetAtDomain, emitter));
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chatRoom -> {
                        onChatRoomLoaded(chatRoom);
                    }, throwable -> {
                        onChatRoomLoadError(throwable);
                    });

            compositeDisposable.add(disposable);
        }
    }


    private void refreshRoomView(){
        // Runs the database reload directly when already on the main thread, otherwise posts it,
        // because updateInputState touches views.
        if(Looper.getMainLooper() == Looper.myLooper()){
            reloadFromDb();
        }else{
            this.runOnUiThread(()->{
                reloadFromDb();
            });
        }
    }
    private void reloadFromDb(){
        // Uses a local copy of the cached room without storing it in the field, so the
        // disabled-hint choice in updateInputState still reads the previously held room.
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(this.getChattingTargetAtDomain());
        updateInputState(chatRoomEntity);
    }

    private void updateInputState(ChatRoomEntity newChatRoom){
        // A missing room or one the user has quit disables input and the custom message button.
        // The hint depends on the stored room, not the new one: group state 3 gives the "disabled"
        // text, any other state or no stored room gives the "destroyed" text.
        if (null == newChatRoom || newChatRoom.getIsQuit()) {
            //咨询热线解散后提示
            if(this.chatRoomEntity!=null && this.chatRoomEntity.getGroupState() == 3) {
                this.inputEditText.setHint(R.string.user_im_customer_service_disabled);
            }else{
                this.inputEditText.setHint(R.string.user_im_customer_service_destroyed);
            }
            showCustomMsgButton.setEnabled(false);
            setInputEnabled(false);
        } else {
            // The active hint is formatted with groupName, which applyRoomInfo may already have
            // replaced with the room's subject name.
            String hint = this.getResources().getString(R.string.msg_input_hint, groupName);
            this.inputEditText.setHint(hint);
            showCustomMsgButton.setEnabled(true);
            setInputEnabled(true);
        }
    }

    /**
     * Unlike refreshChatRoom, this runs without checking the connection, and its success path
     * neither stores the room nor rejoins it; a failed call ends in onReloadError.
     */
    private void reloadChatRoom() {
        String targetAtDomain = this.getChattingTargetAtDomain();

        Observable<ChatRoomEntity> observable = Observable.unsafeCreate(emitter -> {
            this.fetchRoomForReload(targetAtDomain, emitter);
        });
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatRoomEntity -> this.onRoomReloaded(chatRoomEntity)
                        , throwable -> this.onReloadError(throwable)
                );
        compositeDisposable.add(disposable);
    }

    private void applyRoomInfo(ChatRoomEntity room3rd){
        // A null room leaves the intent-derived values in place.
        if(room3rd ==null){
            return;
        }
        // Overwrites subjectId and groupName with the room's subject, but groupMessageService
        // keeps the values it was built with.
        subjectId = room3rd.getSubjectId();
        groupName = room3rd.getSubjectName();
        if (isConsulter) {
            conTitle.setText(room3rd.getNaturalName());
        }
        // Room types 2 and 3 hide the @ button; other types leave its visibility unchanged.
        if (room3rd.getRoomType() == 2
                ||room3rd.getRoomType() == 3) {
            atButton.setVisibility(View.GONE);
        }
    }

    private void fetchChatRoomFromNet(String roomDomain, Observer<? super ChatRoomEntity> emitter) {
        // Used by refreshChatRoom; a successful response goes to onRoomFetched, and a failure
        // becomes an API-failed error.
        this.groupChatService.getSingleChatRoomFromNet(roomDomain, null, (room3rd) -> {
            this.onRoomFetched(roomDomain, emitter, room3rd);
        }, (resInt, resString) -> {
            reportRoomFetchError(emitter, resInt, resString);
        });
    }

    private void fetchRoomForReload(String roomDomain, Observer<? super ChatRoomEntity> emitter) {
        // Used by reloadChatRoom; unlike fetchChatRoomFromNet it only emits the room, with no
        // cache update or join.
        this.groupChatService.getSingleChatRoomFromNet(roomDomain, null,
                (room3rd) -> emitChatRoom(emitter, room3rd),
                (resCode, resMsg) -> emitFetchError(emitter, resCode, resMsg));
    }

    private void onRoomFetched(String roomAtDomain, Observer<? super ChatRoomEntity> emitter, ChatRoomEntity room) {
        // A found room updates the chat user cache, rejoins the room and becomes the stored room
        // before it is emitted. A null room becomes NO_CHATROOM_FOUND, which later disables input.
        if (room != null) {
            ChatUserService.getInstance().updateChatUserCache(room);
            getMessageService().tryJoin(roomAtDomain);
            this.chatRoomEntity = room;
            emitter.onNext(room);
            emitter.onComplete();
        } else {
            emitter.onError(new XiaohuiException(ErrorCode.ERROR_NO_CHATROOM_FOUND));
        }
    }

    private static void reportRoomFetchError(Observer<? super ChatRoomEntity> emitter, int resCode, String resMsg) {
        // Server code and message are only logged; the observer gets just the generic API-failed
        // code.
        emitter.onError(new XiaohuiException(ErrorCode.ERROR_API_FAILED));
        Log.e(LOG_TAG2, "getChatRoomByRoomAtDomain failed,CODE:" + resCode + " MSG:" + resMsg);
    }

    private void onChatRoomLoaded(ChatRoomEntity mRoom) throws Exception {
        // Room info is applied only while the user is still a member, but the input state is
        // always updated, so a quit room ends with input disabled.
        if (!mRoom.getIsQuit()) {
            this.applyRoomInfo(mRoom);
        }
        this.updateInputState(mRoom);
    }

    private void onChatRoomLoadError(Throwable throwable) throws Exception {
        // An API failure falls back to the cached database room, and a missing room disables
        // input. Errors of other kinds are ignored.
        if (throwable instanceof XiaohuiException) {
            ErrorCode errorCode = ((XiaohuiException) throwable).getErrorCode();
            if (errorCode == ErrorCode.ERROR_API_FAILED) {
                this.refreshRoomView();
            } else if (errorCode == ErrorCode.ERROR_NO_CHATROOM_FOUND) {
                this.updateInputState(null);
            }
        }
    }

    private void shareSshDesktopAccount(String businessId, String desktopName, String remark, String targetAtDomain, Long msgHistoryId) {
        this.sendCloudAccountMessage(targetAtDomain, businessId, desktopName, CloudAccountType.SSH_DESKTOP.value(), msgHistoryId, remark);
    }

    private void shareVncDesktopAccount(String businessId, String desktopName, String remark, String targetAtDomain, Long msgHistoryId) {
        this.sendCloudAccountMessage(targetAtDomain, businessId, desktopName, CloudAccountType.VNC_DESKTOP.value(), msgHistoryId, remark);
    }

    private class GroupStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.v(LOG_TAG2, "GroupStateChangeReceiver onReceive.");
            // A broadcast without the roomAtDomain extra, or naming another room, does not match
            // this chat and changes nothing.
            if (intent != null) {
                String roomAtDomain = intent.getStringExtra("roomAtDomain");
                LogUtils.v(LOG_TAG2, "GroupStateChangeReceiver onReceive roomAtDomain:" + roomAtDomain);
                if (ConsulterChatActivity.this.getChattingTargetAtDomain().equals(roomAtDomain)) {
                    ConsulterChatActivity.this.refreshRoomView();
                }
            }
        }
    }

    private void onFileSent(int resCode,AbstractIMMessage entity){
        // Result codes of 0 or below are treated as success and show nothing.
        if(resCode >0){
            displayToast(resCode);
        }
    }
    private void onImageSent(int resCode,AbstractIMMessage entity){
        LogUtils.v(LOG_TAG2, "callback message:" + entity);
        if(resCode >0){
            displayToast(resCode);
        }
    }

    private void onRoomReloaded(ChatRoomEntity mRoom) throws Exception {
        // Only the consulter side updates the title; subjectId and groupName stay as they were.
        if (isConsulter) {
            conTitle.setText(mRoom.getNaturalName());
        }
        this.updateInputState(mRoom);

    }

    private void onReloadError(Throwable throwable) throws Exception {
        // Only a missing room is handled here. An API failure during reload is ignored, so the
        // current input state stays.
        if (throwable instanceof XiaohuiException) {
            if (((XiaohuiException) throwable).getErrorCode() == ErrorCode.ERROR_NO_CHATROOM_FOUND) {
                this.updateInputState(null);
            }
        }
    }

    private static void emitChatRoom(Observer<? super ChatRoomEntity> emitter, ChatRoomEntity chatRoom) {
        // A null room becomes NO_CHATROOM_FOUND, so onReloadError disables input.
        if (chatRoom != null) {
            emitter.onNext(chatRoom);
            emitter.onComplete();
        } else {
            emitter.onError(new XiaohuiException(ErrorCode.ERROR_NO_CHATROOM_FOUND));
        }
    }

    private static void emitFetchError(Observer<? super ChatRoomEntity> emitter, int resCode, String resMsg) {
        Log.e(LOG_TAG2, "CODE:" + resCode + " MSG:" + resMsg);
        emitter.onError(new XiaohuiException(ErrorCode.ERROR_API_FAILED));
    }

    @Override
    public FastAdapterItemChildClickListener getItemClickListener() {
        return new FastAdapterItemChildClickListener() {
            @Override
            public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> adapterItem, @NotNull View triggerView, @NotNull View itemView, @Nullable Bundle extra) {
                if (adapterItem instanceof ChatSlideBarItemViewModel) {
                    ChatSlideBarItemViewModel model = (ChatSlideBarItemViewModel) adapterItem;
                    String name = model.getName();
                    ChatkitViewBean chatKitViewBean = model.getChatKitViewBean();

                    // Items with a chatkit bean run that function. Items without one open
                    // user-defined menu 3 only when their name is "自定义"; search and settings items
                    // do nothing here.
                    if (chatKitViewBean != null) {
                        onFunctionItemClick(chatKitViewBean);
                    } else if (!"搜索".equals(name) && !"设置".equals(name)
                            && !"个人设置".equals(name) && "自定义".equals(name)) {
                        openUserDefineMenu(3);
                    }
                }
            }

            @Override
            public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> adapterItem, @NotNull View triggerView, @NotNull View itemView, @Nullable Object extra) {

            }
        };
    }
    @Override
    protected long getUnreadCount() {
        // Without a room the count is 0; otherwise it comes from the conversation service keyed by
        // the room's refImRoomId.
        return chatRoomEntity != null ? new ConsultantServiceConversationService(chatRoomEntity.getRefImRoomId()).unReadCount() : 0;
    }

    @Override
    protected boolean canSendMessage() {
        // Always false for this screen, whatever the room's state.
        return false;
    }
}
