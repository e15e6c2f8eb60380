/*
 * Runs the group chat screen. It loads the room from the local cache and the network, keeps the
 * title, input state and banners in line with the room's state, and sends text, files and images
 * with any anonymity data attached. Cached state is applied in onCreate. Each onResume fetches the
 * room again and passes it through onGroupDataLoaded to applyChatRoomEntity and applyRoomState.
 * receiveMessage, a local state-change broadcast and EventBus events then keep it current. The
 * chatRoom field is the shared entity that the speech-limit, admin and anonymity code edits and
 * saves back. The at-me, new-essence and unread banners count message indices back from the newest
 * message.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.IItem;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.adapter.ChatSlideBarItemViewModel;
import zenmeto.cn.xiaohui.bean.event.RoomQuitOrKickedEvent;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.guide.GuideUtils;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityChatkit;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityInfo;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityService;
import zenmeto.cn.xiaohui.im.callback.GroupControlListener;
import zenmeto.cn.xiaohui.im.chatlet.ChatletService;
import zenmeto.cn.xiaohui.im.customerservice.ConsultantServiceConversationService;
import zenmeto.cn.xiaohui.im.dialog.GroupChatBottomDialog;
import zenmeto.cn.xiaohui.im.emoji.EmojiChildFragment;
import zenmeto.cn.xiaohui.im.emoji.EmojiCollectorFragment;
import zenmeto.cn.xiaohui.im.groupchat.EssenceBoardService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.GroupMemberInfo;
import zenmeto.cn.xiaohui.im.groupchat.SelectMembers2NotifyActivity;
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitTextChangeListener;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupChatInfoActivity;
import zenmeto.cn.xiaohui.im.groupchat.essence.GroupEssenceActivity;
import zenmeto.cn.xiaohui.im.groupchat.grade.GroupGradeManager;
import zenmeto.cn.xiaohui.im.groupchat.ref_link.RefLinkManager;
import zenmeto.cn.xiaohui.im.groupseach.ChatSearchAtBottomDialog;
import zenmeto.cn.xiaohui.im.groupseach.ChatSearchBottomDialog;
import zenmeto.cn.xiaohui.im.moretoone.RoomModeEvent;
import zenmeto.cn.xiaohui.im.quote.activity.ReferenceEssenceActivity;
import zenmeto.cn.xiaohui.im.quote.widget.EssenceDetailPopupWindow;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.MainActivityChameleonTabs;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.model.ReferenceAnswerObj;
import zenmeto.cn.xiaohui.repository.api.GroupRickNameSourceImpl;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ErrorCode;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.FastAdapterItemChildClickListener;
import zenmeto.com.xhbizlib.model.GroupNickNamePojo;
import zenmeto.com.xhbizlib.model.GroupNickNamePojoList;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as an ARouter route, so the screen can be opened by this path as well as through
 * goActivity and getChatGroupIntent.
 */
@Route(path = "/im/ChatGroupActivity")
public class ChatGroupActivity extends AbstractChatActivity implements GroupControlListener {

	private static String logTag = "ChatGroupActivity";

	GroupChatService groupChatService = GroupChatService.getInstance();

	EssenceBoardService essenceBoardService = EssenceBoardService.getInstance();

	GroupMessageService groupMessageService;

	private String groupName;
	protected long companyId;

	private GroupChatBottomDialog groupChatBottomDialog;

	private String groupInputHint;

	private GroupRickNameSourceImpl nickNameSource = new GroupRickNameSourceImpl();
	private EssenceDetailPopupWindow essenceDetailPopup;

	/**
	 * -1 means no subject, and loadEssenceAnswers does nothing while it holds -1. initData
	 * replaces it from the intent and applyChatRoomEntity from the room entity.
	 */
	Long subjectId = -1L;

	/**
	 * Holds at most the one owner IM name that loadRoomOwnerName writes on the UI thread.
	 * openReferenceEssencePage sends an empty string while the list is still empty.
	 */
	List<String> managerImNames = new ArrayList<>();

	/**
	 * Starts as an immutable empty map. onCreate replaces it with the cached board answers, and
	 * loadEssenceAnswers replaces it with the network result and then redraws the whole adapter.
	 */
	Map<String, Long> essenceAnswersMap = Collections.emptyMap();

	/**
	 * Number of unread messages when the screen opened. While the unread banner is shown,
	 * onMessageProcessed adds one for every new message, so that unreadMessageCount - 1 still counts
	 * back from the newest message to the same oldest unread one.
	 */
	private int unreadMessageCount = 0;
	/**
	 * True while the unread banner is shown. It gates the counting in onMessageProcessed and is
	 * cleared by the roll-back scroll listener once the oldest unread row is fully visible.
	 */
	private boolean hasUnreadBanner = false;
	/**
	 * Cached room entity, and null until IMChatDataDao knows the room. initData reads it from the
	 * cache and onRoomDetailLoaded replaces it with the network copy. The speech-limit and admin
	 * updaters edit its members in place and save it back.
	 */
	@Nullable
	public ChatRoomEntity chatRoom;
	/**
	 * Set by applyChatRoomEntity: true only when the current user is an admin member and their
	 * account allows manager withdrawal. withdrawMessage passes it on.
	 */
	public boolean isGroupManagerWithDrawEnable = false;

	/**
	 * Adds jumps to a row given as an index counted back from the newest message. Each method
	 * first works out how many rows are loaded: all of totalRecord when it is 20 or less,
	 * otherwise currentPage full pages of 20 plus maskCount. It then scrolls to the row directly,
	 * or loads the missing gap below it first.
	 */
	protected class GroupChatPageRefresh extends ChatPageRefresh {
		GroupChatPageRefresh(long totalRecord) {
			super(totalRecord);
		}

		public void scrollToAtPosition() {
			ChatConversation atMeConversation = IMChatDataDao.getInstance().getAtMeConversation(getChattingTargetAtDomain());
			if (atMeConversation != null) {
				((GroupMsgAdapter) msgAdapter).setMarkSomeAtMe(true);
				if (atMeConversation.getFirstAtMeHistoryId() != null){
					((GroupMsgAdapter) msgAdapter).setMarkAtMeHistoryId(atMeConversation.getFirstAtMeHistoryId());
				}
				Long firstAtMeIndex = atMeConversation.getFirstAtMeIndex();
				// Example: totalRecord 100, currentPage 2 and maskCount 5 give 45 loaded rows. An
				// at-me index of 60 is not loaded yet, so limit is 60 - 45 + 1 = 16, starting at
				// offset 45.
				int loadedMsgCount = totalRecord <= 20L ? (int) totalRecord : currentPage * 20 + maskCount;
				if (loadedMsgCount <= firstAtMeIndex) {
					final int limit = firstAtMeIndex.intValue() - loadedMsgCount + 1;
					final int offset = loadedMsgCount;
					// loadMessagesPage runs on the io scheduler and the list is changed on the
					// main thread. The disposable joins compositeDisposable along with the
					// screen's other subscriptions.
					Disposable disposable = Observable.unsafeCreate((ObservableSource<List<AbstractIMMessage>>) observer -> {
						observer.onNext(loadMessagesPage(offset, limit));
						observer.onComplete();
					}).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(oldMsgs -> {
								messageList2.beginBatchedUpdates();
								messageList2.addAll(oldMsgs);
								messageList2.endBatchedUpdates();
								// Folds the newly loaded rows back into pages of 20. With limit 16
								// and maskCount 5, currentPage grows by 21 / 20 = 1 and maskCount
								// becomes 21 % 20 = 1. The loaded count is then 45 + 16 = 61,
								// exactly index + 1.
								currentPage += (limit + maskCount) / 20;
								maskCount = (maskCount + limit) % 20;
								LogUtils.v(logTag, "onRefresh: offset=" + offset + " limit=" + limit + " size=" + oldMsgs.size() + " currentPage=" + currentPage + " totalRecord=" + totalRecord + " maskCount=" + maskCount);
								// With index + 1 rows loaded, the else-branch formula gives (index
								// + 1) - index - 1 = 0 for the target, so scrolling to position 0
								// reaches it.
								recyclerView.scrollToPosition(0);
							}, throwable -> LogUtils.e(logTag, throwable.getMessage()));
					compositeDisposable.add(disposable);
				} else {
					// The index is already loaded, so its adapter position is loadedMsgCount -
					// index - 1. For example, 45 loaded rows and index 10 give position 34, placed
					// 30dp below the top.
					layoutManager.scrollToPositionWithOffset(loadedMsgCount - firstAtMeIndex.intValue() - 1, ConvertUtils.dp2px(30));
				}
			} else {
				Log.e(logTag, "no one at me.");
			}
		}

		/**
		 * Uses the same paging as scrollToAtPosition but targets the first new-essence index. It
		 * marks the essence board read once the missing rows arrive, and sets no at-me marking on
		 * the adapter.
		 */
		public void scrollToEssence() {
			ChatConversation newEssenceConversation = IMChatDataDao.getInstance().getNewEssenceConversation(getChattingTargetAtDomain());
			if (newEssenceConversation != null) {
				Long firstNewEssenceIndex = newEssenceConversation.getFirstNewEssenceIndex();
				int loadedMsgCount = totalRecord <= 20L ? (int) totalRecord : currentPage * 20 + maskCount;
				if (loadedMsgCount <= firstNewEssenceIndex) {
					final int limit = firstNewEssenceIndex.intValue() - loadedMsgCount + 1;
					final int offset = loadedMsgCount;
					Disposable disposable = Observable.unsafeCreate((ObservableSource<List<AbstractIMMessage>>) observer -> {
						observer.onNext(loadMessagesPage(offset, limit));
						observer.onComplete();
					}).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(oldMsgs -> {
								messageList2.beginBatchedUpdates();
								messageList2.addAll(oldMsgs);
								messageList2.endBatchedUpdates();
								currentPage += (limit + maskCount) / 20;
								maskCount = (maskCount + limit) % 20;
								LogUtils.v(logTag, "onRefresh: offset=" + offset + " limit=" + limit + " size=" + oldMsgs.size() + " currentPage=" + currentPage + " totalRecord=" + totalRecord + " maskCount=" + maskCount);
								recyclerView.scrollToPosition(0);
								getMessageService().markReadNewEssenceKanban();
							}, throwable -> LogUtils.e(logTag, throwable.getMessage()));
					compositeDisposable.add(disposable);
				} else {
					layoutManager.scrollToPositionWithOffset(loadedMsgCount - firstNewEssenceIndex.intValue() - 1, ConvertUtils.dp2px(30));
				}
			} else {
				Log.e(logTag, "no one at me.");
			}
		}

		/**
		 * Marks the given history row through the adapter's at-me marking and jumps to
		 * indexPosition, counted from the newest message. A null history only logs, so
		 * scrollToOldestUnread moves nothing when no oldest unread history is found.
		 */
		public void scrollToHistoryPosition(ChatHistory chatHistory, Long indexPosition) {
			if (chatHistory != null) {
				((GroupMsgAdapter) msgAdapter).setMarkSomeAtMe(true);
				((GroupMsgAdapter) msgAdapter).setMarkAtMeHistoryId(chatHistory.getId());

				int loadedMsgCount = totalRecord <= 20L ? (int) totalRecord : currentPage * 20 + maskCount;
				if (loadedMsgCount <= indexPosition) {
					final int limit = indexPosition.intValue() - loadedMsgCount + 1;
					final int offset = loadedMsgCount;
					Disposable disposable = Observable.unsafeCreate((ObservableSource<List<AbstractIMMessage>>) observer -> {
						observer.onNext(loadMessagesPage(offset, limit));
						observer.onComplete();
					}).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(oldMsgs -> {
										messageList2.beginBatchedUpdates();
										messageList2.addAll(oldMsgs);
										messageList2.endBatchedUpdates();
										// Same page folding as in scrollToAtPosition. The operands
										// are written in the other order, which gives the same
										// result.
										currentPage += (limit + maskCount) / 20;
										maskCount = (limit + maskCount) % 20;
										recyclerView.scrollToPosition(0);
									}
									, throwable -> {
										LogUtils.e(logTag, throwable.getMessage());
									});

					compositeDisposable.add(disposable);
				} else {
					layoutManager.scrollToPositionWithOffset(loadedMsgCount - indexPosition.intValue() - 1, ConvertUtils.dp2px(30));
				}
			} else {
				Log.e(logTag, "no one at me.");
			}
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_group_chat;
	}

	@Override
	AbstractChatMsgAdapter createMsgAdapter() {
		// The adapter gets chatRoom as it is at this moment, which may be null. applyRoomState
		// later writes the current entity into msgAdapter.chatRoom.
		return new GroupMsgAdapter(this, compositeDisposable).setChatRoom(chatRoom);
	}

	@Override
	protected ChatPageRefresh createPageRefresh() {
		// totalRecord is fixed when the refresher is built, and every jump method bases
		// loadedMsgCount on it. getMessageService returns groupMessageService, which stays null
		// until onCreate builds it, so this must run after that.
		return new GroupChatPageRefresh(getMessageService().getAllMessageSize());
	}

	@Override
	protected void onFixedChatkitBean(FixedChatkitViewBean fixedChatkitViewBean) {
		ChatkitType chatkitType = fixedChatkitViewBean.getChatkitType();
		switch (chatkitType) {
			// Asks the server whether the room allows anonymity, passing 3 as the setting
			// argument. onAnonymitySettingResult then fetches an identity and shows the entry, or
			// shows a toast when anonymity is disabled. A null imRoomId is sent while the room is
			// not cached.
			case OPEN_ANONYMITY: {
				Long imRoomId = chatRoom == null ? null : chatRoom.getImRoomId();
				groupChatService.getChatRoomSetting(//
						imRoomId, getChattingTargetAtDomain(), //
						3,//
						this::onAnonymitySettingResult,//
						ChatGroupActivity::logChatRoomSettingError//
				);
				break;
			}
			case CANCEL_ANONYMITY: {
				cancelAnonymityMode();
				break;
			}
			// Opens the panel only for an identity AnonymityService already holds. Nothing happens
			// when there is no cached room or no identity.
			case ANONYMITY_SETTING: {
				if (chatRoom != null) {
					AnonymityInfo anonymity = AnonymityService.getInstance().getCurrentAnonymityInfo(chatRoom.getImRoomId());
					if (anonymity != null) {
						showAnonymityPanel(anonymity);
					}
				}
				break;
			}
			default: {
				super.onFixedChatkitBean(fixedChatkitViewBean);
				break;
			}
		}

	}

	@Override
	protected List<ChatkitViewBean> getChatkitViews() {
		// Anonymous mode replaces the whole function panel with the anonymity list.
		// cancelAnonymityMode and showAnonymityEntry call reloadFunctionPages after changing the
		// mode.
		if (isAnonymityOpen()) {
			return AnonymityChatkit.getAnonymityList();
		} else {
			return ChatletService.getInstance().getAllChatkits(getChatType());
		}
	}

	LinearLayout groupInfoLayout;

	LinearLayout refLinkLayout;
	ImageView refLinkIcon;
	LinearLayout someOneAtMeLayout;
	TextView someOneAtMeText;
	LinearLayout rollBackEssenceLayout;
	ImageView anonymousIcon;
	RelativeLayout anonymityContainer;
	LinearLayout customMsgViewLayout;
	LinearLayout anonymityContentLayout;
	ImageView closeAnonymityIcon;
	Button changeAnonymityButton;
	ImageView anonymityAvatarIcon;
	TextView anonymityNicknameText;
	LinearLayout consultantsListLayout;
	ImageView groupInfoIcon;
	ImageView consultantListIcon;
	LinearLayout rollBackNotifyLayout;
	TextView rollBackNotifyText;
	RelativeLayout groupChatContainer;

	/**
	 * Must run before any code that uses these view fields, which is why onCreate calls it right
	 * after super.onCreate. Every listener set here sends the click to onClicks, which dispatches
	 * on the view id.
	 */
	private void bindViews() {
		groupInfoLayout = (LinearLayout) findViewById(R.id.li_toGroupInfo);
		refLinkLayout = (LinearLayout) findViewById(R.id.li_RefLink);
		refLinkIcon = (ImageView) findViewById(R.id.iv_RefLink);
		someOneAtMeLayout = (LinearLayout) findViewById(R.id.li_some_one_at_me);
		someOneAtMeText = (TextView) findViewById(R.id.tv_some_one_at_me);
		rollBackEssenceLayout = (LinearLayout) findViewById(R.id.li_roll_back_essence);
		anonymousIcon = (ImageView) findViewById(R.id.iv_anonymous);
		anonymityContainer = (RelativeLayout) findViewById(R.id.li_anonymity_container);
		customMsgViewLayout = (LinearLayout) findViewById(R.id.li_custom_msg_view);
		anonymityContentLayout = (LinearLayout) findViewById(R.id.li_anonymity_content);
		closeAnonymityIcon = (ImageView) findViewById(R.id.iv_close_anonywindow);
		changeAnonymityButton = (Button) findViewById(R.id.btn_change);
		anonymityAvatarIcon = (ImageView) findViewById(R.id.iv_anonymity_avatar);
		anonymityNicknameText = (TextView) findViewById(R.id.tv_anonymity_nickname);
		consultantsListLayout = (LinearLayout) findViewById(R.id.li_toConsultantsList);
		groupInfoIcon = findViewById(R.id.iv_group_info);
		consultantListIcon = findViewById(R.id.iv_consultant_list);
		rollBackNotifyLayout = findViewById(R.id.li_roll_back_notify);
		rollBackNotifyText = findViewById(R.id.tv_roll_back_notify);
		groupChatContainer = findViewById(R.id.rl_group_chat_container);

		groupInfoLayout.setOnClickListener(this::onClicks);
		someOneAtMeLayout.setOnClickListener(this::onClicks);
		anonymousIcon.setOnClickListener(this::onClicks);
		rollBackEssenceLayout.setOnClickListener(this::onClicks);
		changeAnonymityButton.setOnClickListener(this::onClicks);
		consultantsListLayout.setOnClickListener(this::onClicks);
		findViewById(R.id.conTitle).setOnClickListener(this::onClicks);
	}

	/**
	 * Hides both anonymity views, shows the right-hand bottom icon and picture button again, and
	 * tells AnonymityService to disable the room's identity. The anonymity keys are removed from
	 * extraData only when getExtraData now returns null, which happens when the room is not cached
	 * or the service has no current identity.
	 */
	private void cancelAnonymityMode() {
		anonymousIcon.setVisibility(View.GONE);
		anonymityContainer.setVisibility(View.GONE);
		bottomIconRight.setVisibility(View.VISIBLE);
		imgPictureButton.setVisibility(View.VISIBLE);
		if (chatRoom != null) {
			AnonymityService.getInstance().disableAnonymity(chatRoom.getImRoomId());
		}
		if (getExtraData() == null) {
			extraData.remove("anonymity");
			extraData.remove("anonymity_name");
			extraData.remove("anonymity_avatar");
		}
		reloadFunctionPages();
	}

	@Override
	void setupViews() {
		// Reports a screenshot event with 2 as its first argument, the current group name and the
		// current time string.
		IntegralToolRouteServiceImpl.newInstance().portUserScreenShot(2, groupName, TimeUtils.getNowString());
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		bindViews();
        String chatName = getChattingTargetAtDomain();
        // getMessageService returns this field, so any earlier call sees null. The service is
        // built with the subjectId and groupName held at this point.
        this.groupMessageService = new GroupMessageService(chatName, subjectId, groupName);
        essenceAnswersMap = essenceBoardService.allBoardAnswersMapFromCache(companyId, subjectId);
		// Cached room data is applied first so the screen fills without a network round trip.
		// onResume later fetches the room and reapplies fresh data through onGroupDataLoaded.
		applyChatRoomEntity(chatRoom);
		applyRoomState(chatRoom);
		updateAnonymityEntry(chatRoom);
		initMsgView();
		initMsgData();
		ClipViewCornerUtil.clipViewCornerByDp(groupChatContainer, DensityUtils.dp2px(12.0F));
		GuideUtils.INSTANCE.checkNeedShowGuide(2);

	}

	/**
	 * Must run after layout, which is why showAnonymityPanel posts it. Before layout, getLeft and
	 * getTop still return 0.
	 */
	private void syncAnonymityPanelPosition() {
		// 将匿名面板移动到bottomPanel的位置
		int left = bottomPanel.getLeft();
		int top = bottomPanel.getTop();
		anonymityContainer.setX(left);
		anonymityContainer.setY(top);
	}

	private static void logRoomMissingRemote(int code, String msg) {
		LogUtils.e(logTag, "chat room is not exist in remote:" + msg);
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		// subjectId and companyId default to -1 when the intent lacks them. The title comes from
		// the conTitle extra and may be null.
		subjectId = intent.getLongExtra("subjectId", -1L);
		companyId = intent.getLongExtra("companyId", -1L);
		groupName = intent.getStringExtra("conTitle");
		conTitle.setText(groupName);
		chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(getChattingTargetAtDomain());
		// When the room is not cached, only the title is refreshed from the network and chatRoom
		// stays null. The room name is the part before the last '@', so 'abc@muc' gives 'abc'. The
		// target must therefore contain '@'.
		if (chatRoom == null && !TextUtils.isEmpty(getChattingTargetAtDomain())) {
			String imRoomName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
			LogUtils.i(logTag, "chat room is not exist in local...get from net:" + getChattingTargetAtDomain());
			groupChatService.getChatRoomFromNet(imRoomName, chatRoomMap -> {
						if (chatRoomMap != null && chatRoomMap.get(getChattingTargetAtDomain()) != null) {
							groupName = ((ChatRoom) chatRoomMap.get(getChattingTargetAtDomain())).getNatural_name();
							conTitle.setText(groupName);
						}
					}
					, false, (code, msg) -> logRoomMissingRemote(code, msg)
			);
		}
	}

	@Override
	public void initMsgView() {
		super.initMsgView();
		// Only type 1 rooms show the consultant-list entry. The title then gets a 50dp start
		// margin and no end margin when its parent is a LinearLayout.
		if (chatRoom != null && chatRoom.getRoomType() == 1) {
			consultantsListLayout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = conTitle.getLayoutParams();
			if (layoutParams instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
				params.setMarginStart(ConvertUtils.dp2px(50));
				params.setMarginEnd(0);
			}
		} else {
			consultantsListLayout.setVisibility(View.GONE);
		}
		// Registered once per initMsgView call and unregistered in onDestroy. Only broadcasts with
		// this exact action string reach GroupStateChangeReceiver.
		stateChangeReceiver = new GroupStateChangeReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(stateChangeReceiver, new IntentFilter("zenmeto.xiaohui.group.statechange"));
		msgAdapter.setGroupMangerListener(this);
		// Speech limits are applied before any message is shown (none while the room is not cached yet).
		// receiveMessage updates them again on group-control tips.
		msgAdapter.setLimitSpeak(chatRoom != null && IMChatDataDao.getInstance().isSpeakLimit(chatRoom));
	}

	@Override
	public void initMsgData() {
		super.initMsgData();
		// The at-me and new-essence banners are worked out off the main thread from the
		// conversation record. The unread banner is decided at once from the DAO count.
		registerScrollListeners();
		subscribeAtMeConversation();
		subscribeNewEssenceConversation();
		showUnreadRollBackNotify();
	}

	/**
	 * Request code 17 comes back through onActivityResult into applyQuoteListFromIntent. The soft
	 * keyboard is set to stay visible so the user returns to typing.
	 */
	private void openReferenceEssencePage() {
		Intent intent = new Intent(this, ReferenceEssenceActivity.class);
		intent.putExtra("subjectId", subjectId);
		intent.putExtra("roomAtDomain", getChattingTargetAtDomain());
		intent.putExtra("subjectName", StringUtils.replaceAllNewLine(groupName));
		intent.putExtra("managerImName", managerImNames.size() > 0 ? managerImNames.get(0) : "");
		startActivityForResult(intent, 17);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Each resume fetches the room again when connected and refreshes the unread markers and
		// the caller's group nickname. Speech limiting is only turned on here, never off.
		subscribeChatRoomOnConnected();
		refreshUnReadCount();
		if (chatRoom != null){
			fetchGroupNickName(chatRoom.getImRoomId());
			if (IMChatDataDao.getInstance().isSpeakLimit(chatRoom)) {
				enableSpeakLimit(true);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		resetInputLayout(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(stateChangeReceiver);
		// GroupGradeManager is a shared singleton. Its state is released with this screen, and the
		// next room load fills it again through initGroupGradeListByRoomId.
		GroupGradeManager.getInstance().release();
	}

	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		// Clears the at-me and new-essence flags before leaving, so the conversation list no
		// longer shows them.
		getMessageService().markReadSomeOneAtMe();
		getMessageService().markReadNewEssenceKanban();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is routed to onBackPressed and consumed.
		// Repeats from a held key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Log.d("CDA", "onKeyDown Called");
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void addEmojiFragments() {
		// Without a cached room the default emoji pages are used. Room-specific pages need
		// imRoomId.
		if (chatRoom == null) {
			super.addEmojiFragments();
			return;
		}

		// Each fragment gets one tab: one collector tab plus one per emoji packet, so 3 packets
		// give 4 tabs. Nothing is added when any of the three collections is missing.
		if (emojiPackets != null && emojiFragments != null && tabLayout != null) {
			Fragment fragment = EmojiCollectorFragment.newInstance(chatRoom.getImRoomId());
			Bundle arguments = new Bundle();
			arguments.putLong("imRoomId", chatRoom.getImRoomId());
			fragment.setArguments(arguments);
			emojiFragments.add(fragment);
			tabLayout.addTab(tabLayout.newTab());
			for (int i = 0; i < emojiPackets.size(); i++) {
				EmojiChildFragment f = new EmojiChildFragment(i, chatRoom.getImRoomId());
				emojiFragments.add(f);
				tabLayout.addTab(tabLayout.newTab());
			}
		}

	}

	private class GroupStateChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.v(logTag, "GroupStateChangeReceiver onReceive.");
			if (intent != null) {
				String roomAtDomain = intent.getStringExtra("roomAtDomain");
				LogUtils.v(logTag, "GroupStateChangeReceiver onReceive roomAtDomain:" + roomAtDomain);
				// Broadcasts for other rooms are ignored. A match only reloads the room from the
				// local cache; it does not fetch from the network.
				if (getChattingTargetAtDomain().equals(roomAtDomain)) {
					subscribeLocalRoomLoad();
				}
			}
		}
	}

	private GroupStateChangeReceiver stateChangeReceiver;

	private void registerScrollListeners() {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (someOneAtMeLayout.getVisibility() == View.VISIBLE) {
					// This DAO read runs on the UI thread for every scroll callback while the
					// banner is visible.
					Long firstAtMeIndex = IMChatDataDao.getInstance().getFirstAtMeIndex(getChattingTargetAtDomain());

					hideViewAfterIndexRead(someOneAtMeLayout, firstAtMeIndex, () -> getMessageService().markReadSomeOneAtMe());
				}
				if (rollBackEssenceLayout.getVisibility() == View.VISIBLE) {
					Long firstEssenceIndex = IMChatDataDao.getInstance().getFirstEssenceIndex(getChattingTargetAtDomain());

					hideViewAfterIndexRead(rollBackEssenceLayout, firstEssenceIndex, () -> getMessageService().markReadNewEssenceKanban());
				}
			}
		});
	}

	/**
	 * 当index对应的消息完整可见时隐藏view
	 */
	private void hideViewAfterIndexRead(View view, Long firstIndex, BizIgnoreResultListener listener) {
		// Hides the view and runs the listener once the row at firstIndex, counted back from the
		// newest loaded message, is completely visible. A null index, a hidden view or an index
		// beyond the loaded rows changes nothing.
		if (view != null && firstIndex != null && view.getVisibility() == View.VISIBLE) {
			long totalCount = messageList2.size();
			if (firstIndex < totalCount) {
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager != null) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
					int firstVisibleIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
					int lastVisibleIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
					// The adapter counts from the oldest row: with 40 rows loaded and firstIndex
					// 3, the position is 40 - 3 - 1 = 36. A row that is only partly visible leaves
					// the view shown.
					long position = totalCount - firstIndex - 1L;
					if (position >= firstVisibleIndex && position <= lastVisibleIndex) {
						view.setVisibility(View.GONE);
						if (listener != null) {
							listener.callback();
						}
					}
				}
			}
		}
	}

	/**
	 * Added each time showUnreadRollBackNotify shows the banner. The listener stays attached after
	 * the banner hides, but then does nothing.
	 */
	private void addRollBackScrollListener() {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (rollBackNotifyLayout.getVisibility() == View.VISIBLE) {
					long totalCount = messageList2.size();
					// Example: 30 rows loaded and 15 unread give index 14 and position 30 - 14 - 1
					// = 15. While the oldest unread row is not loaded (index at or above
					// totalCount), the banner stays.
					long index = unreadMessageCount - 1;
					if (index < totalCount) {
						RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
						if (layoutManager != null) {
							LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
							int firstVisibleIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
							int lastVisibleIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
							long i = totalCount - index - 1;

							if (i >= firstVisibleIndex && i <= lastVisibleIndex) {
								rollBackNotifyLayout.setVisibility(View.GONE);
								hasUnreadBanner = false;
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 未读消息达到15条时显示回到未读位置的提示
	 */
	private void showUnreadRollBackNotify() {
		String targetAtDomain = getChattingTargetAtDomain();
		// The count is read once here. After that only onMessageProcessed changes it, and only
		// while the banner is shown.
		unreadMessageCount = IMChatDataDao.getInstance().getConversationUnreadCount(targetAtDomain);
		hasUnreadBanner = unreadMessageCount >= 15;
		if (hasUnreadBanner) {
			rollBackNotifyLayout.setVisibility(View.VISIBLE);
			rollBackNotifyText.setText(getString(R.string.newmsg_title2, unreadMessageCount));
			setRollBackNotifyClick();
			addRollBackScrollListener();
		} else {
			rollBackNotifyLayout.setVisibility(View.GONE);
		}
	}

	private void setRollBackNotifyClick() {
		rollBackNotifyLayout.setOnClickListener(v -> scrollToOldestUnread());
	}

	/**
	 * Index unreadMessageCount - 1 counts back from the newest message to the oldest unread one. The
	 * chat history is also used to mark that row.
	 */
	private void scrollToOldestUnread() {
		String imUser = UserService.getInstance().getCurrentUser().getImUser();
		String targetAtDomain = getChattingTargetAtDomain();
		// Looks up the oldest unread history using the current count, which grows with new
		// messages while the banner is up.
		ChatHistory oldestUnreadChatHistory = IMChatDataDao.getInstance()
				.getOldestUnreadChatHistory(imUser, targetAtDomain, companyId, unreadMessageCount);
		IMChatDataDao.getInstance().getChatConversation(imUser, companyId, targetAtDomain);
		((GroupChatPageRefresh) pageRefresh).scrollToHistoryPosition(oldestUnreadChatHistory, (long) (unreadMessageCount - 1));
	}

	private void openEssenceBoard() {

		// Loads the full room model only to get the first owner's IM name. An empty string is sent
		// when the room or the owner list is missing. The local variable hides the chatRoom field
		// inside this method.
		ChatRoom chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(getChattingTargetAtDomain());

		Intent intent = new Intent(this, GroupEssenceActivity.class);
		intent.putExtra("subjectId", subjectId);
		intent.putExtra("roomAtDomain", getChattingTargetAtDomain());
		intent.putExtra("subjectName", StringUtils.replaceAllNewLine(groupName));
		intent.putExtra("groupNickName", groupNickName);
		List<ChatRoom.OwnersBean> owners = null;
		if (chatRoom != null) {
			owners = chatRoom.getOwners();
		}
		if (ListUtils.size(owners) > 0) {
			intent.putExtra("managerImName", owners.get(0).getIm_user_name());
		} else {
			intent.putExtra("managerImName", "");
		}
		// Current quotes travel to the board. Request code 2184 comes back through
		// applyQuoteListFromIntent.
		intent.putExtra("QUOTE_MSG_LIST", quoteMessages);
		startActivityForResult(intent, 2184);
	}

	/**
	 * 打开选择要@的群成员界面
	 */
	@Override
	protected void onChatResume() {
		// Request code 115 returns the chosen members, which onActivityResult inserts into the
		// input. Without a cached room only a log line is written.
		if (chatRoom != null) {
			Intent intent = new Intent(this, SelectMembers2NotifyActivity.class);
			intent.putExtra("chatRoom", chatRoom);
			startActivityForResult(intent, 115);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else {
			Log.e(logTag, "chatRoom not inited");
		}
	}

	public static void goActivity(Context ctx, @NonNull String chatName, String groupName, Long subjectId, long companyId, Long markHistoryId, String searchKey) {
		// Convenience overload that opens the screen as not started from a notification.
		goActivity(ctx, chatName, groupName, subjectId, companyId, markHistoryId, searchKey, false);
	}


	public String getGroupName() {
		return groupName;
	}


	@Override
	public int getMultiChatState() {
		return -1;
	}

	@Override
	public void receiveMessage(AbstractIMMessage msgObj) {
		// 只能接受和当前进行会话用户的消息
		if (TextUtils.equals(msgObj.getTargetAtDomain(), getChattingTargetAtDomain())) {
			if (!IMMessageStatus.withdrawed.equals(msgObj.getStatus())) {
				AbstractIMMessageContent content = msgObj.getContent();
				if (content != null) {
					String type = content.getStringExtra("type");
					// kick_room only reloads the local entity. Dismissal and add_invited also
					// fetch the room model from the server to refresh the title and input.
					// group_rename only fetches the model.
					if (!StringUtils.isBlank(type) && "kick_room".equals(type)) {
						subscribeLocalRoomLoad();
					}
					if (!StringUtils.isBlank(type) && ("dismiss_group".equals(type) || "dismiss_room".equals(type))) {
						reloadChatRoomObservable();
						subscribeLocalRoomLoad();
					}
					if (!StringUtils.isBlank(type) && ("add_invited".equals(type))) {
						reloadChatRoomObservable();
						subscribeLocalRoomLoad();
					}
					if (!StringUtils.isBlank(type) && ("group_rename".equals(type))) {
						reloadChatRoomObservable();
					}
					if ("disable_anonymity".equals(type)) {
						cancelAnonymityMode();
					}
					// A text that mentions the current user sets the banner text from the stored
					// at-me conversation, turns on adapter marking and shows the banner. The
					// banner text stays unchanged when no such conversation is stored.
					if (content instanceof IMTextContent && ((IMTextContent) content).isSomeOneAtMe()) {
						String curImkey = getChattingTargetAtDomain();
						ChatConversation atMeConversation = IMChatDataDao.getInstance().getAtMeConversation(curImkey);
						if (atMeConversation != null) {
							someOneAtMeText.setText(Cxt.getStr(R.string.user_im_sone_one_at_me_scroll_to_at, resolveDisplayTitle(atMeConversation)));
						}
						if (msgAdapter != null) {
							((GroupMsgAdapter) msgAdapter).setMarkSomeAtMe(true);
						}
						someOneAtMeLayout.setVisibility(View.VISIBLE);
					}
					// Any added or removed essence answer reloads the whole answer map from the
					// server.
					if (!StringUtils.isBlank(type) && ("add_answer".equals(type) || "remove_answer".equals(type))) {
						loadEssenceAnswers();
					}
				} else {
					LogUtils.e(logTag, "AbstractIMMessageContent is null");
				}
			}
		}

		// This part runs for every received message, but group-control changes apply only to
		// this room's own messages.
		AbstractIMMessageContent tmpMsgContent = msgObj.getContent();
		if (tmpMsgContent instanceof IMTextContent) {//群组控制消息
			IMTextContent textMessage = (IMTextContent) tmpMsgContent;
			String type = textMessage.getStringExtra("type");
			// downloaded_tip returns from the whole method. Any message that is not a tip also
			// stops here, so only tips reach the group-control check.
			if(!TextUtils.isEmpty(type) && Objects.equals(type, "downloaded_tip")){
				//暂时不做任何处理
				return;
			}
			MessageType messageType = textMessage.getMessageType();
			if (MessageType.tip != messageType) {
				return;
			}

			String groupControlType = textMessage.optString("type");
			// chat_user_ids is a comma-separated list of IM names, as split by containsCurrentUser
			// and the member updaters.
			String chatUserIds = textMessage.optString("chat_user_ids");

			if (isGroupControlType(groupControlType) && TextUtils.equals(msgObj.getTargetAtDomain(), getChattingTargetAtDomain())) {
				groupControlTip(groupControlType, chatUserIds);
				// The limits are read again from chatRoom after groupControlTip has saved it. The
				// whole list is then redrawn so every row picks up the new long-click and speaking
				// state.
				this.msgAdapter.setLimitLongClick(IMChatDataDao.getInstance().isSpeakLimit(chatRoom));
				this.msgAdapter.setLimitSpeak(IMChatDataDao.getInstance().isSpeakLimit(chatRoom));
				this.msgAdapter.notifyDataSetChanged();
			}

		}
	}

	private boolean isGroupControlType(String type) {
		// Types are compared exactly as written. Anything else, even from this room, leaves the
		// group-control state unchanged.
		return "add_administarator".equals(type) || "delete_administarator".equals(type) || "add_silence".equals(type)
				|| "delete_silence".equals(type) || "all_silence".equals(type) || "cancel_all_silence".equals(type)
				|| "can_add_friend".equals(type) || "cannot_add_friend".equals(type);
	}

	public boolean isNormal() {
		return groupChatService.isNormal(getChattingTargetAtDomain());
	}

	@Override
	protected void initKeyboardListener() {
		super.initKeyboardListener();
		// aitManager both watches the typed text and receives the callbacks below. It decides when
		// an @ or a reference is triggered.
		inputEditText.addTextChangedListener(aitManager);
		aitManager.setTextChangeListener(new AitTextChangeListener() {

			@Override
			public void onTextAdd(String content, int start, int length) {
				inputEditText.getEditableText().insert(start, content);
				// Focus is requested again after 500ms, once the inserted text has settled.
				inputEditText.postDelayed(() -> inputEditText.requestFocus(), 500L);
			}

			@Override
			public void onTextDelete(int start, int length) {
				inputEditText.getEditableText().replace(start, start + length - 1, "");

			}

			@Override
			public void onAit() {

				// A pending scroll cancels exactly one @ trigger and clears the flag, so the
				// member picker does not open for that one.
				if (scrollPending) {
					scrollPending = false;
					return;
				}

				onChatResume();
			}

			@Override
			public void onReference() {
				// References cannot be picked while quote messages are attached; the user gets a
				// toast instead.
				if (CommonUtils.isListNotEmpty(quoteMessages)) {
					showToast(Cxt.getStr(R.string.user_im_quote_msg_multi));
				} else {
					openReferenceEssencePage();
				}

			}
		});

	}

	@Override
	public AbstractIMMessageService getMessageService() {
		return groupMessageService;
	}

	@Override
	protected AbstractIMMessage sendFileMessage(File file) {

		// When there is no identity, an empty ConcurrentHashMap is used so the group nickname can
		// still be attached under isNickName. The send callback shows a toast only for positive
		// result codes.
		Map<String, Serializable> anonymity = null;
		if (chatRoom != null) {
			AnonymityInfo currentAnonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(chatRoom.getImRoomId());
			if (currentAnonymityInfo != null) {
				anonymity = currentAnonymityInfo.getAnonymityMap();
			}
		}
		if (anonymity == null) {
			anonymity = new ConcurrentHashMap<>();
		}
		if (!TextUtils.isEmpty(groupNickName)) {
			anonymity.put("isNickName", groupNickName);
		}
		return getMessageService().sendFileMessage(file, anonymity, (resultCode, resultObj) -> showFileSendResult(resultCode, resultObj));
	}

	@Override
	protected AbstractIMMessage sendPicFileMessage(File image, boolean isSendOriImg) {
		// Unlike sendFileMessage, the nickname is not added, and null is passed when there is no
		// anonymity info.
		Map<String, Serializable> anonymity = null;
		if (chatRoom != null) {
			AnonymityInfo currentAnonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(chatRoom.getImRoomId());
			if (currentAnonymityInfo != null) {
				anonymity = currentAnonymityInfo.getAnonymityMap();
			}
		}
		return //
				getMessageService().sendImageMessage(image, anonymity, isSendOriImg, null, //
						(resultCode, resultObj) -> showImageSendResult(resultCode, resultObj)//
				);
	}

	@Override
	public void createVideoMeeting() {
		// Without a cached room no meeting is created. The room address is rebuilt as
		// imRoomName@mucName and the room id is narrowed to int.
		if(chatRoom == null){
			return;
		}
		CreateVideoMeetingActivity.startFromGroupConversation(mContext,
				(int) chatRoom.getImRoomId(),
				chatRoom.getImRoomName() + "@" + chatRoom.getMucName(),
				chatRoom.getNaturalName(),
				chatRoom.getSubjectId(),
				groupNickName);
    }

    @Override
	protected boolean canSendMessage() {
		return true;
	}

	/**
	 * Returns early when there is no user token. The request reads the network only, writes
	 * nothing to cache and shows no error toast. The subscription joins compositeDisposable in
	 * onSubscribe.
	 */
	private void fetchGroupNickName(Long imRoomId) {
		String userToken = UserService.getInstance().getCurrentUserToken();
		if (TextUtils.isEmpty(userToken)) {
            return;
        }
		RxRetrofitEnhancer.Builder.newBuilder(this)
				.onlyReadNetwork()
				.dontWriteCache()
				.errorToastShown(false)
				.build()
				.load(nickNameSource.getNickName(userToken, imRoomId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.onTerminateDetach()
				.subscribe(new Observer<GroupNickNamePojoList>() {
					@Override
					public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
						compositeDisposable.add(d);
					}

					@Override
					public void onNext(@io.reactivex.annotations.NonNull GroupNickNamePojoList groupNickNamePojoList) {
						if (groupNickNamePojoList.getData() != null) {
							for (GroupNickNamePojo groupNickNamePojo : groupNickNamePojoList.getData()) {
								// The entry flagged as current becomes groupNickName and is sent
								// to the adapter, the message service and self-sent quotes. If
								// several entries were flagged, the last one wins.
								if (groupNickNamePojo.getCurrent()) {
									ChatGroupActivity.this.groupNickName = groupNickNamePojo.getTagName();
									ChatGroupActivity.this.msgAdapter.setGroupNickname(ChatGroupActivity.this.groupNickName);
									ChatGroupActivity.this.groupMessageService.setTempGroupNickName(ChatGroupActivity.this.groupNickName);
									onQuoteGroupNickNameUpdate(ChatGroupActivity.this.groupNickName);
								}
							}
						}

					}

					@Override
					public void onError(@io.reactivex.annotations.NonNull Throwable e) {
						Log.e(logTag, "onError: " + e.getMessage());
					}

					@Override
					public void onComplete() {

					}
				});


	}

	@Override
	protected void onChatReady() {
		super.onChatReady();

		// Once the chat is ready, the bottom dialog for searching @ mentions is shown, sized from
		// the container's measured height.
		showChatSearchAtBottom();
	}

	private void onReferenceDeleted(int code, String msg) {
		displayToast(R.string.reference_isdelete);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes are handled here: 17 for the reference essence page, 115 for the member
		// picker, 2184 for the essence board, 21 for a cloud-account share and 111 for the group
		// info page. Other codes go to the superclass.
		switch (requestCode) {
			case 17:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						applyQuoteListFromIntent(data);
					} else {
						Log.e(logTag, "\u7cbe\u534e\u5f15\u7528\u5217\u8868\u9009\u4e2d\u6570\u636e\u5f02\u5e38");
					}
				}
				break;
			case 115:
				// Selected members are inserted in order. From the second one on, the nickname is
				// trimmed and wrapped as '@name '; the first is passed unchanged.
				if (resultCode == RESULT_OK && data != null) {
					LogUtils.v(logTag, "member to at:" + data);
					List<GroupMemberInfo> selectedMembers = (List<GroupMemberInfo>) data.getSerializableExtra("member_selected");
					if (selectedMembers != null) {
						for (int i = 0; i < selectedMembers.size(); i++) {
							String nickName = selectedMembers.get(i).getNickName();
							if(i!=0 && nickName!=null){
								nickName ="@"+nickName.trim()+" ";
							}
							setInsertAitMember(selectedMembers.get(i).getImName(), nickName, false);
						}
					}
				}
				// The cursor moves to the end of the input even when the picker was cancelled.
				Editable editable = inputEditText.getText();
				Selection.setSelection(editable, editable.length(), editable.length());
				break;
			case 2184: {
				if (resultCode == RESULT_OK) {
					applyQuoteListFromIntent(data);
				}
				break;
			}
			case 21:
				// Runs whenever data came back, whatever the result code. desktopType selects one
				// share flow; a type that matches none of them does nothing.
				if (data != null) {
					String businessName = data.getStringExtra("desktopName");
					long dueSeconds = data.getLongExtra("desktopShareSeconds", 0);
					String businessId = data.getStringExtra("businessId");
					String remark = data.getStringExtra("remark");
					int type = data.getIntExtra("desktopType", -1);
					boolean isOpenFunction = data.getBooleanExtra("allowShare", false);
					String sidePlanSelect = data.getStringExtra("permissonStr");
					String topic = data.getStringExtra("topic");
					String isOpenSecondVirify = data.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDVIRIFY);
					String isOpenSecondConfirm = data.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDCONFIRM);
					if (type == CloudAccountType.DESKTOP.value()) {
						refreshDesktopQRCodeWithConfirm(businessId, businessName, dueSeconds, isOpenFunction, isOpenSecondVirify,
								isOpenSecondConfirm, sidePlanSelect, remark);
					} else if (type == CloudAccountType.DESKTOP_GROUP.value()) {
						refreshGroupQRCode(businessId, businessName, dueSeconds, remark);
					} else if (type == CloudAccountType.SITE_ACCOUNT.value()) {
						refreshSiteAccountQRCode(businessId, businessName, dueSeconds, remark);
					} else if (type == CloudAccountType.DESKTOP_FILE.value()) {
						refreshFileQRCode(businessId, businessName, dueSeconds, isOpenFunction, remark);
					}else if (type == CloudAccountType.DESKTOP_LIVE.value()) {
						sendShareDesktopLive(businessId, businessName, remark, topic);
					}else if (type == CloudAccountType.SSH_DESKTOP.value()){
						// SSH and VNC shares pass Integer.MAX_VALUE as the third argument. They
						// send their chat message from the QR callback with the returned token and
						// end time.
						ShareSshDesktopService.getInstance().refreshQRCode(businessId,
								dueSeconds,
								Integer.MAX_VALUE,
								remark, isOpenFunction,null, (token, deadTime)->openSshDesktopShare(businessId,businessName,remark, token, deadTime), this::handleBizError);
					} else if (type == CloudAccountType.VNC_DESKTOP.value()){
						VncDesktopService.getInstance().refreshQRCode(businessId,
								dueSeconds,
								Integer.MAX_VALUE,
								remark, isOpenFunction,null, (token, deadTime)->openVncDesktopShare(businessId,businessName,remark, token, deadTime), this::handleBizError);
					}
				} else {
					Log.e(logTag, "no share cloudaccount selected");
				}
				break;
			case 111:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						applyQuoteListFromIntent(data);
					} else {
						Log.e(logTag, "no share desktop live selected");
					}
				}
				// Result codes 113 and 112 from the group info page also close this chat.
				if (resultCode == 113 || resultCode == 112) {
					finish();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * A missing or empty list leaves the current quotes as they are. A non-empty list replaces
	 * them all, shows the quote strip and refreshes its adapter.
	 */
	private void applyQuoteListFromIntent(Intent data) {
		if (data == null) {
			return;
		}
		ArrayList<AbstractIMMessage> msgs = (ArrayList<AbstractIMMessage>) data.getSerializableExtra("ESSENCE_QUOTE_DATA");
		if (CommonUtils.isListNotEmpty(msgs)) {
			quoteMessages.clear();
			quoteMessages.addAll(msgs);
			if (CommonUtils.isListEmpty(quoteMessages)) {
				quoteRecyclerView.setVisibility(View.GONE);
			} else {
				quoteRecyclerView.setVisibility(View.VISIBLE);
				if (quoteAdapter != null) quoteAdapter.notifyDataSetChanged();
			}
		}
	}

	private void openGroupInfoPage() {
		// Not opened for an uncached room or one the user has quit.
		if (chatRoom == null || chatRoom.getIsQuit()){
			return;
		}
		Intent intent = new Intent(ChatGroupActivity.this, GroupChatInfoActivity.class);
		String roomAtDomain = getChattingTargetAtDomain();
		intent.putExtra("imRoomName", groupChatService.getRoomName(roomAtDomain));
		intent.putExtra("chattingUserNameAtDomain", roomAtDomain);
		intent.putExtra("QUOTE_MSG_LIST", quoteMessages);
		ChatGroupActivity.this.startActivityForResult(intent, 111);
	}

	@Override
	public void onClicks(View v) {
		switch (v.getId()) {
			case R.id.send_btn: {
				String text = inputEditText.getText().toString();
				boolean isAitAll = aitManager.getAitAll();
				List<String> aitTeamManager = aitManager.getAitTeamMember();
				List<String> aitReferenceManager = aitManager.getReferenceIds();
				JSONConstructor.Builder jsonBuilder = JSONConstructor.builder();
				// With @all, at_list is left out; otherwise at_list holds the picked IM names
				// joined by commas, for example 'a,b'. ref_list is always written.
				if (isAitAll) {
					jsonBuilder.put("at_all", isAitAll).put("ref_list", StringUtils.join(",", aitReferenceManager));
				} else {
					jsonBuilder.put("at_list", StringUtils.join(",", aitTeamManager)).put("ref_list", StringUtils.join(",", aitReferenceManager));
				}

				// The map starts as a new empty HashMap. When the room has a current identity, the
				// service's map is used instead.
				Map<String, Serializable> anonymity = new HashMap<>();
				if (chatRoom != null) {
					AnonymityInfo currentAnonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(chatRoom.getImRoomId());
					if (currentAnonymityInfo != null) {
						anonymity = currentAnonymityInfo.getAnonymityMap();
					}
				}


				// Quotes are merged into the same JSON, together with the group nickname.
				if (!quoteMessages.isEmpty()) {
					IMMsgQuoteHelper.handleQuoteMessageToJson(quoteMessages, jsonBuilder, getMessageService(), groupNickName);
				}

				sendTextWithData(text, anonymity, jsonBuilder.build());

				break;
			}
			case R.id.btn_cancel:
				cancelAnonymityMode();
				break;
			case R.id.btn_change:
				if (chatRoom != null) {
					AnonymityService.getInstance().changeAnonymity(chatRoom.getImRoomId(), this::onAnonymityChanged, this::onAnonymityChangeFailed);
				}
				break;
			case R.id.iv_anonymous: {
				LogUtils.v(logTag, "ivAnonymous clicked");

				// The room is read again from the DAO instead of using the chatRoom field. A
				// cached identity opens the panel at once. Otherwise one is fetched, shown on
				// success, and a failure toast appears.
				ChatRoomEntity roomEntity = IMChatDataDao.getInstance().getChatRoomEntity(getChattingTargetAtDomain());
				if (roomEntity != null) {
					AnonymityInfo currentAnonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(roomEntity.getImRoomId());
					if (currentAnonymityInfo != null) {
						showAnonymityPanel(currentAnonymityInfo);
						break;
					}
				}

				if (roomEntity != null) {
					AnonymityService.getInstance().getAnonymity(roomEntity.getImRoomId(), this::showAnonymityPanel, this::onAnonymityFetchFailed);
				}
				break;
			}
			case R.id.li_roll_back_essence:
				// Hides the banner, jumps to the first new essence and marks the essence board
				// read.
				rollBackEssenceLayout.setVisibility(View.GONE);
				((GroupChatPageRefresh) pageRefresh).scrollToEssence();
				getMessageService().markReadNewEssenceKanban();
				break;
			case R.id.conTitle:
				showGroupChatDialogWithDelay();
				break;
			case R.id.li_toGroupInfo:
				openGroupInfoPage();
				break;
			case R.id.toolbar_back:
				// Both flags are marked read first. Leaving multi-select then takes priority and
				// keeps the screen open. When the screen was opened from a notification,
				// MainActivity is restarted on the conversation tab, or on the home tab when the
				// conversation tab position is -1.
				getMessageService().markReadSomeOneAtMe();
				getMessageService().markReadNewEssenceKanban();
				if (msgAdapter.isMultiSelectMode()) {
					msgAdapter.setMultiSelectMode(false);
					clearAllSelecteList();
					msgAdapter.notifyDataSetChanged();
				} else {
					if (isFromNotification) {
						Intent it = new Intent(mContext, MainActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						MainActivityChameleonTabs tabs = MainActivityChameleonTabs.INSTANCE;
						if (tabs.getConversationPosition() == -1) {
							it.putExtra("zenmeto.xiaohui.main.changetab", tabs.getHomeTabPosition());
						} else {
							it.putExtra("zenmeto.xiaohui.main.changetab", tabs.getConversationPosition());
						}
						startActivity(it);
					}
					finish();
				}
				break;
			case R.id.li_some_one_at_me:
				LogUtils.v(logTag, "scroll to @ position");
				someOneAtMeLayout.setVisibility(View.GONE);
				((GroupChatPageRefresh) pageRefresh).scrollToAtPosition();
				getMessageService().markReadSomeOneAtMe();
				break;
			case R.id.li_toConsultantsList:
				// Opens the consultant conversation list for this room through an ARouter path.
				// Nothing happens without a cached room.
				if (chatRoom != null) {
					ARouter.getInstance().build("/im/ConsulterServiceConversationActivity")
							.withLong("ref_room_id", chatRoom.getImRoomId())
							.withString("ref_room_name", chatRoom.getNaturalName())
							.navigation();
				}
				break;
			default:
				super.onClicks(v);
				break;
		}

	}

	private void hideAnonymityPanel() {
		anonymityContainer.setVisibility(View.GONE);
	}

	private void showAnonymityPanel(AnonymityInfo anonymity) {
		// The change button takes the skin's title-bar color with 8dp corners.
		int parsedColor  = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(ConvertUtils.dp2px(8));
		gradientDrawable.setColor(parsedColor);
		changeAnonymityButton.setBackground(gradientDrawable);

		// When the input panel is hidden, the list scrolls to the newest row and the content
		// height is recalculated before the panel appears.
		if (!inputPanelShown){
			recyclerView.scrollToPosition(messageList2.size() - 1);
			updateContentHeight(false);
		}
		if (keyboardVisible){
			hideKeyboard();
		}


		anonymityContainer.setVisibility(View.VISIBLE);
		// 拦截面板上的触摸事件
		anonymityContainer.setOnTouchListener((v, event) -> true);

		// 视图布局完成后执行同步操作
		chatContent.post(() -> {
			syncAnonymityPanelPosition();
		});

		closeAnonymityIcon.setOnClickListener(v -> hideAnonymityPanel());
		// Falls back to the bundled avatar when the identity's avatar cannot be loaded.
		Glide.with(this)
				.load(anonymity.getAnonymityAvatar())
				.error(Glide.with(this).load(R.drawable.anonymity_avatar))
				.into(anonymityAvatarIcon);
		anonymityNicknameText.setText(anonymity.getAnonymityName());
	}

	private void openSshDesktopShare(String businessId, String businessName, String remark, String qrcode, Long endTime) {
		// Sends the SSH share as a cloud-account message whose QR content is the token returned by
		// the service.
		sendCloudAccountMessage(qrcode,
				businessId,
				businessName, CloudAccountType.SSH_DESKTOP.value(), endTime, remark);
	}

	private void openVncDesktopShare(String businessId, String businessName, String remark, String qrcode, Long endTime) {
		sendCloudAccountMessage(qrcode,
				businessId,
				businessName, CloudAccountType.VNC_DESKTOP.value(), endTime, remark);
	}

	private void onAnonymityFetchFailed(int code, String msg) {
		displayToast(R.string.user_im_anonymity_open_failed);
	}

	private void onAnonymityChanged(AnonymityInfo info) {
		Glide.with(this)
				.load(info.getAnonymityAvatar())
				.error(Glide.with(this).load(R.drawable.anonymity_avatar))
				.into(anonymityAvatarIcon);
		anonymityNicknameText.setText(info.getAnonymityName());
	}

	private void onAnonymityChangeFailed(int code, String msg) {
		displayToast(R.string.user_im_anonymity_change_failed);
	}

    private static void startChatGroupActivity(Context context, @NonNull String roomAtTargetId,
                                       String groupName, Long subjectId, long companyId, Long markHistoryId, String searchKey, boolean fromNotification) {
		// getChatGroupIntent returns null when entry is refused. In that case nothing is started,
		// but a calling ChatGroupActivity is still finished.
		Intent intent = getChatGroupIntent(context, roomAtTargetId, groupName, subjectId, companyId, markHistoryId, searchKey, fromNotification);
		if (intent != null){
			context.startActivity(intent);
		}
		if (context instanceof ChatGroupActivity){
			((ChatGroupActivity) context).finish();
		}
    }

    public static Intent getChatGroupIntent(Context context, @NonNull String roomAtTargetId,
                                         String groupName, Long subjectId, long companyId, Long markHistoryId, String searchKey, boolean fromNotification) {
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(roomAtTargetId);
        Intent intent;
        // Type 4 and 5 rooms that have a referenced IM user open CoupleChatActivity instead, with
        // that user passed as refImUserName.
        if (chatRoomEntity != null && !TextUtils.isEmpty(chatRoomEntity.getRefImUserName()) &&
                (chatRoomEntity.getRoomType() == 4 || chatRoomEntity.getRoomType() == 5)) {
            intent = new Intent(context, CoupleChatActivity.class);
            intent.putExtra("refImUserName", chatRoomEntity.getRefImUserName());
        } else {
            intent = new Intent(context, ChatGroupActivity.class);
        }
        // A quit room is refused unless the account may enter quit groups. The dialog appears only
        // when the context is an AppCompatActivity, and null is returned either way.
        if (chatRoomEntity != null && chatRoomEntity.getIsQuit()
				&& !UserService.getInstance().getCurrentUser().isAllowEnterGroupWhileQuit()) {
			// 如果房间已经退出，而且不允许进入已经退出的房间
            LogUtils.i(logTag, "enter room failure:" + chatRoomEntity.getImRoomId() + "\troomName:" + chatRoomEntity.getImRoomName());
            CommonOkayDialog commonOkayDialog = new CommonOkayDialog();
            String quitTip = Cxt.getStr(R.string.cur_group_alread_diss);
            commonOkayDialog.setTitle(quitTip);
            commonOkayDialog.setPositiveStr(Cxt.getStr(R.string.i_known));
            commonOkayDialog.setClickCallBack(confirmOrCancel -> {
                commonOkayDialog.dismissAllowingStateLoss();
                return null;
            });
            if (context instanceof AppCompatActivity) {
                commonOkayDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "GroupQuit");
            }
            return null;
        }
        // initData reads these extras. subjectId and companyId are always written, while conTitle,
        // markHistoryId and searchKey are written only when non-null.
        intent.putExtra("username", roomAtTargetId);
        if (groupName != null) {
            intent.putExtra("conTitle", groupName);
        }
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("companyId", companyId);
        if (markHistoryId != null) {
            intent.putExtra("markHistoryId", markHistoryId);
        }
        if (searchKey != null) {
            intent.putExtra("searchKey", searchKey);
        }
        intent.putExtra("isFromNotification", fromNotification);
        return intent;
    }

	public static void goActivity(Context ctx, @NonNull String chatName, String groupName, Long subjectId,
	                              long companyId, Long markHistoryId, String searchKey, boolean fromNotification) {
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatName);
        // For a room cached as quit, it first asks the server. A non-empty result clears the quit
        // flag in the cache. The screen is started either way, and getChatGroupIntent checks the
        // flag again.
        if (chatRoomEntity != null && chatRoomEntity.getIsQuit()
			&& !UserService.getInstance().getCurrentUser().isAllowEnterGroupWhileQuit()) {
            // 先从网络刷新群聊信息，再进入群聊
            GroupChatService.getInstance().getChatRoomFromNet(chatRoomEntity.getImRoomName(), chatRoomMap -> {
						if (!chatRoomMap.isEmpty()) {
							chatRoomEntity.setIsQuit(false);
							IMChatDataDao.getInstance().updateChatRoomCache(chatName, chatRoomEntity);
						}
						startChatGroupActivity(ctx, chatName, groupName, subjectId, companyId, markHistoryId, searchKey, fromNotification);

					}, false, (code, msg) ->
							//进入到群聊聊天
							startChatGroupActivity(ctx, chatName, groupName, subjectId, companyId, markHistoryId, searchKey, fromNotification)
			);
		}else{
			startChatGroupActivity(ctx, chatName, groupName, subjectId, companyId, markHistoryId, searchKey, fromNotification);
		}
    }

	/**
	 * 禁言聊天框
	 */
	public void enableSpeakLimit(boolean enableAllSpeakLimit) {
		RoomMember roomMember = IMChatDataDao.getInstance().getRoomMember(getChattingTargetAtDomain(), UserService.getInstance().getCurrentImUserName());
		// Admins are never limited: input stays enabled with the normal hint, whatever
		// enableAllSpeakLimit says.
		if (roomMember != null && roomMember.getIsAdmin()) {
			inputFuncLayout.setEnabled(true);
			inputLinearLayout.setEnabled(true);
			inputEditText.setHint(groupInputHint);
			return;
		}

		inputFuncLayout.setEnabled(!enableAllSpeakLimit);
		inputLinearLayout.setEnabled(!enableAllSpeakLimit);
		if (enableAllSpeakLimit) {
			// Limiting drops any quotes, hides the keyboard, resets the input layout and clears
			// the typed text.
			if (quoteMessages.size() > 0) {
				onClearQuote();
			}
			if (KeyboardUtils.isSoftInputVisible(this)) {
				hideKeyboard();
			}
			resetInputLayout(true);
			inputEditText.setText("");
			// The hint tells a room-wide silence apart from a silence on this member only.
			if (chatRoom != null && chatRoom.getEnableAllSpeakLimit()) {
				inputEditText.setHint(getResources().getString(R.string.group_control_admin_manger_speak_litmiting_all));
			} else {
				inputEditText.setHint(getResources().getString(R.string.group_control_admin_manger_speak_litmiting));
			}
			inputEditText.clearFocus();
		} else {
			inputEditText.setHint(groupInputHint);
		}
	}

	@Override
	protected void onTopMarginChanged(int topMargin) {
		super.onTopMarginChanged(topMargin);
		Log.e(logTag, "setTopMargin: " + topMargin);
		// Replaces the container's layout params with match-parent width, wrap-content height and
		// no margins, whatever the topMargin value.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		layoutParams.setMargins(0, 0, 0, 0);
		groupChatContainer.setLayoutParams(layoutParams);
	}

	@Override
	public void onRecyclerTouch() {
		hideAnonymityPanel();
	}

	@Override
	public void groupControlTip(String groupControlType, String chatUserIds) {
		// All-silence saves the room flag and limits the input. The admin exemption in
		// enableSpeakLimit still applies.
		if ("all_silence".equals(groupControlType)) {
			updateAllSpeakLimit(true);
			enableSpeakLimit(true);
		} else if ("add_silence".equals(groupControlType)) {
			updateMemberSpeakLimit(true, chatUserIds);
			// Members are always updated and saved, but the input is limited only when the current
			// user is in the list.
			if (containsCurrentUser(chatUserIds)) {
				enableSpeakLimit(true);
			}
		} else if ("delete_silence".equals(groupControlType)) {
			updateMemberSpeakLimit(false, chatUserIds);
			// Speaking is restored only when the current user is listed and the room is not
			// silenced as a whole.
			if (chatRoom != null && containsCurrentUser(chatUserIds)
					&& !chatRoom.getEnableAllSpeakLimit()) {
				enableSpeakLimit(false);
			}
		} else if ("cancel_all_silence".equals(groupControlType)) {
			updateAllSpeakLimit(false);
			// Speaking is restored only when the current user is not silenced individually.
			// Without a cached room, isCurrentUserSpeakLimited returns true, so the limit stays.
			if (!isCurrentUserSpeakLimited(chatRoom)) {
				enableSpeakLimit(false);
			}
		} else if ("can_add_friend".equals(groupControlType)) {
			updateFriendAddLimit(false);
		} else if ("cannot_add_friend".equals(groupControlType)) {
			updateFriendAddLimit(true);
		} else if ("add_administarator".equals(groupControlType)) {
			updateAdminStatus(true, chatUserIds);
		} else if ("delete_administarator".equals(groupControlType)) {
			updateAdminStatus(false, chatUserIds);
		}
	}

	private boolean containsCurrentUser(String chatUserIds) {
		if (TextUtils.isEmpty(chatUserIds)) {
			return false;
		}

		// Matches exact IM names after splitting on commas: 'a,b,c' contains 'b' but not 'bc'. An
		// empty list gives false.
		String[] imUserArray = chatUserIds.split(",");
		for (String imUser : imUserArray) {
			if (imUser.equals(UserService.getInstance().getCurrentImUserName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks only per-member silence, read from the cached entity. Admins are exempt, and a null
	 * room counts as limited.
	 */
	private boolean isCurrentUserSpeakLimited(ChatRoomEntity chatRoom) {
		if (chatRoom == null) {
			return true;
		}
		boolean speakLimit = false;
		String currentImUserName = UserService.getInstance().getCurrentImUserName();
		for (RoomMember roomMember : chatRoom.getMembers()) {
			if (roomMember.getImUserName().equals(currentImUserName)) {
				if (roomMember.getEnableSpeakLimit() && !roomMember.getIsAdmin()) {
					speakLimit = true;
				}
			}
		}

		return speakLimit;

	}

	/**
	 * Works on the network room model. A null room or a room-wide silence counts as silenced even
	 * for admins; otherwise an individually silenced non-admin is silenced.
	 */
	private boolean isCurrentUserSilenced(ChatRoom chatRoom) {
		if (chatRoom == null || chatRoom.isEnableAllSpeakLimit()) {
			return true;
		}
		boolean speakLimit = false;
		String currentImUserName = UserService.getInstance().getCurrentImUserName();
		for (ChatRoom.MembersBean roomMember : chatRoom.getMembers()) {
			if (roomMember.getIm_user_name().equals(currentImUserName)) {
				if (roomMember.isSilence() && !roomMember.isAdmin()) {
					speakLimit = true;
				}
			}
		}

		return speakLimit;

	}


	/**
	 * Synchronized on the activity. Every listed name updates each matching member, and the room
	 * is saved even when nothing matched.
	 */
	private synchronized void updateMemberSpeakLimit(boolean isSetSpeakLimit, String chatUserIds) {
		if (chatRoom == null) {
			return;
		}
		if (TextUtils.isEmpty(chatUserIds)) {
			return;
		}

		String[] split = chatUserIds.split(",");

		List<RoomMember> members = chatRoom.getMembers();

		for (String imUserName : split) {
			for (RoomMember roomMember : members) {
				if (roomMember.getImUserName().equals(imUserName)) {
					roomMember.setEnableSpeakLimit(isSetSpeakLimit);
				}
			}
		}
		IMChatDataDao.getInstance().saveChatRoomEntity(chatRoom);
	}

	private synchronized void updateAdminStatus(boolean isSetAdmin, String chatUserIds) {
		if (chatRoom == null || TextUtils.isEmpty(chatUserIds)) {
			return;
		}

		String[] split = chatUserIds.split(",");

		List<RoomMember> members = chatRoom.getMembers();
		// After the loops this holds the last member that matched any listed name.
		RoomMember targetRoomMember = null;
		for (String imUserName : split) {
			for (RoomMember roomMember : members) {
				if (TextUtils.equals(roomMember.getImUserName(), imUserName)) {
					roomMember.setIsAdmin(isSetAdmin);
					targetRoomMember = roomMember;
				}
			}
		}
		IMChatDataDao.getInstance().saveChatRoomEntity(chatRoom);
		// Only the last matched member decides the follow-up. Being made admin unlocks the input.
		// Losing admin locks it only when that member or the whole room is silenced.
		if (targetRoomMember != null) {
			if (isSetAdmin) {
				enableSpeakLimit(false);
			} else if (targetRoomMember.getEnableSpeakLimit() || chatRoom.getEnableAllSpeakLimit()) {
				enableSpeakLimit(true);
			}
		}
	}

	private synchronized void updateAllSpeakLimit(boolean enableAllSpeakLimit) {
		if (chatRoom != null) {
			chatRoom.setEnableAllSpeakLimit(enableAllSpeakLimit);
			IMChatDataDao.getInstance().saveChatRoomEntity(chatRoom);
		}
	}

	private synchronized void updateFriendAddLimit(boolean enableFriendAddLimit) {
		if (chatRoom != null) {
			chatRoom.setEnableFriendLimit(enableFriendAddLimit);
			IMChatDataDao.getInstance().saveChatRoomEntity(chatRoom);
		}
	}

	@Override
	protected Map<String, Serializable> getExtraData() {
		if (chatRoom != null) {
			AnonymityInfo currentAnonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(chatRoom.getImRoomId());
			if (currentAnonymityInfo != null) {
				return currentAnonymityInfo.getAnonymityMap();
			}
		}
		return null;

	}

	@Override
	public FastAdapterItemChildClickListener getItemClickListener() {
		return new FastAdapterItemChildClickListener() {
			@Override
			public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> v, @NotNull View view, @NotNull View itemView, @org.jetbrains.annotations.Nullable Bundle extra) {
				// A chatkit bean takes priority. Otherwise the item is matched on its fixed
				// display name. The two settings names both open the group info page, and an
				// unknown name does nothing.
				if (v instanceof ChatSlideBarItemViewModel) {
					ChatSlideBarItemViewModel chatSlideBarItemViewModel = (ChatSlideBarItemViewModel) v;
					String itemName = chatSlideBarItemViewModel.getName();
					ChatkitViewBean chatKitViewBean = chatSlideBarItemViewModel.getChatKitViewBean();
					if (chatKitViewBean != null) {
						onFunctionItemClick(chatKitViewBean);
					} else if ("精华看板".equals(itemName)) {
						openEssenceBoard();
					} else if ("搜索".equals(itemName)) {
						showChatSearchDialog(0);
					} else if ("设置".equals(itemName)) {
						openGroupInfoPage();
					} else if ("个人设置".equals(itemName)) {
						openGroupInfoPage();
					} else if ("自定义".equals(itemName)) {
						openUserDefineMenu(4);
					}
				}
			}

			@Override
			public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> v, @NotNull View view, @NotNull View itemView, @org.jetbrains.annotations.Nullable Object extra) {

			}
		};
	}

	@Override
	public boolean isAnonymityOpen() {
		boolean anonymityWithCache = groupChatService.getAnonymityWithCache(chatRoom);
		boolean anonymityEnabled = chatRoom != null && AnonymityService.getInstance().isAnonymityEnabled(chatRoom.getImRoomId());
		return anonymityWithCache && anonymityEnabled;
	}

	private void onWithdrawResult(int resId, AbstractIMMessage resultObj) {
		// 0 means success and updates the message row. Any other value is a string resource shown
		// as a toast.
		if (resId == 0) {
			updateWithdrawedMessage(resultObj);
		} else {
			displayToast(resId);
		}
	}

	// 撤回消息
	@Override
	public void withdrawMessage(AbstractIMMessage currentmsg) {
		// The sender's group nickname is written onto the message before it is withdrawn. The
		// manager-withdraw flag lets admins withdraw other members' messages when the account
		// allows it.
		if (!TextUtils.isEmpty(groupNickName)) {
			currentmsg.setTargetUserNickName(groupNickName);
		}
        groupMessageService.withdrawMessage(currentmsg,isGroupManagerWithDrawEnable,getGroupName(), getSubjectId(),getChattingTargetAtDomain(),//
                (resId, resultObj) -> onWithdrawResult(resId,resultObj));
    }

	@Override
	public String getTargetNameParam() {
		// Builds the query parameter from the room name that StringUtils.getTargetName derives
		// from the target.
		return "target_im_room=" + StringUtils.getTargetName(getChattingTargetAtDomain());
	}

	@Override
	protected ChatType getChatType() {
		return ChatType.group;
	}

	private void showFileSendResult(int resId, AbstractIMMessage resultObj) {
		// Only positive result codes are string resources to show. 0 and negative values stay
		// silent.
		if (resId > 0) {
			displayToast(resId);
		}
	}

	private void showImageSendResult(int resId, AbstractIMMessage resultObj) {
		LogUtils.v(logTag, "callback message:" + resultObj);
		if (resId > 0) {
			displayToast(resId);
		}
	}

	@Override
	protected void onMessageProcessed(AbstractIMMessage msgObj) {
		super.onMessageProcessed(msgObj);
		// Example: 20 unread at open plus 3 new messages give 23, so index 22 still points at the
		// same oldest unread row.
		if (hasUnreadBanner) {
			unreadMessageCount = unreadMessageCount + 1;
		}
	}

	public long getCompanyId() {
		return companyId;
	}

	public Long getSubjectId() {
		return subjectId;
	}

	public void onQuoteGroupNickNameUpdate(String groupNickName) {
		if (groupNickName == null) {
			return;
		}
		AbstractIMMessage amsg;
		for (int i = 0; i < quoteMessages.size(); i++) {
			amsg = quoteMessages.get(i);
			// Only quotes sent by the current user show the group nickname, and each changed row
			// is refreshed on its own.
			if (amsg.isSentFromSelf()) {
				amsg.setTargetUserNickName(groupNickName);
				if (quoteAdapter != null) {
					quoteAdapter.notifyItemChanged(i);
				}

			}
		}
	}

	public void setInsertAitMember(String imAccount, String markName, boolean isInputHandle) {
		aitManager.insertAitMember(imAccount, markName, isInputHandle);
	}

	/**
	 * 展示精华详情窗口
	 **/
	private void showReferenceWindow(View view, ReferenceAnswerObj referenceAnswerObj) {
		if (keyboardVisible) {
			hideKeyboard();
		}
		// Created on first use and reused afterwards. The keyboard is hidden first so it does not
		// cover the popup.
		if (essenceDetailPopup == null) {
			essenceDetailPopup = new EssenceDetailPopupWindow(this);
		}
		essenceDetailPopup.showEssenceWindow(referenceAnswerObj, view);
	}

	/**
	 * 打开精华指定消息窗口
	 */
	public void showEssenceDetailPopupWindow(View view, String essence_id) {
		// essence_id must be a decimal integer string, because Integer.parseInt throws otherwise.
		// A failed lookup shows a toast that the reference was deleted.
		essenceBoardService.getReferenceAnswer(subjectId, Integer.parseInt(essence_id)//
				, (answer) -> showReferenceWindow(view, answer)//
				, (code, msg) -> onReferenceDeleted(code, msg)//
		);
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	@Keep
	public void onEvent(RoomQuitOrKickedEvent event) {
		if (event.getMsgData() != null) {
			JSONObject msgData = event.getMsgData();
			// The room address is built as room_name@muc_name and compared with the open room.
			String roomAtDomain = msgData.optString("room_name") + "@" + msgData.optString("muc_name");
			if (getChattingTargetAtDomain().equals(roomAtDomain)) {
				Activity topActivity = TopActivityUtils.getTopActivity();
				CommonOkayDialog dialog = new CommonOkayDialog();
				String title = Cxt.getStr(event.isQuit() ? R.string.cur_group_alread_diss : R.string.user_im_group_kicked);
				// The dialog cannot be cancelled. Confirming returns to MainActivity, and the
				// dialog is shown only on a top activity that is still alive.
				dialog.setCancelable(false);
				dialog.setTitle(title);
				dialog.setPositiveStr(Cxt.getStr(R.string.i_known));
				dialog.setClickCallBack(confirmOrCancel -> {
					ActivityUtils.finishToActivity(MainActivity.class, false);
					dialog.dismissAllowingStateLoss();
					return null;
				});
				if (topActivity instanceof AppCompatActivity && !topActivity.isDestroyed() && !topActivity.isFinishing()) {
					dialog.show(((AppCompatActivity) topActivity).getSupportFragmentManager(), "GroupQuit");
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	@Keep
	public void onRoomOwnerChangeEvent(RoomModeEvent roomModeEvent) {
		String roomAtDomain = roomModeEvent.getRoomAtDomain();
		// Reapplies the cached entity for this room only. applyChatRoomEntity ignores null.
		if (TextUtils.equals(roomAtDomain, getChattingTargetAtDomain())) {
			applyChatRoomEntity(IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain));
		}
	}

	@Override
	public void onSyncDeleteMessage(List<AbstractIMMessage> message) {
		super.onSyncDeleteMessage(message);
		String imUser = UserService.getInstance().getCurrentUser().getImUser();
		// On success each deleted message is removed from the local database, messageList2 and the
		// adapter's list, then the whole list is redrawn. Any other code shows a failure toast.
		// Both paths run on the UI thread.
		groupMessageService.syncDeleteMessage(message, getGroupName(), getSubjectId(), getChattingTargetAtDomain(),
				new AbstractIMMessageService.MessagesResultListener() {
					@Override
					public void callback(int resId, List<AbstractIMMessage> deletedMessages) {
						HandlerThreadUtils.runOnUIThread(() -> {
							if (resId == 0) {
								for (AbstractIMMessage deleted : deletedMessages) {
									IMChatDataDao.getInstance().deleteOneMsgHistory(deleted.getHistoryId(), imUser, deleted.getTargetAtDomain());
									messageList2.remove(deleted);
									msgAdapter.msgList.remove(deleted);
								}
								msgAdapter.notifyDataSetChanged();
							} else {
								ToastUtil.getInstance().showToast(Cxt.getStr(R.string.cache_clear_file_delete_fail));
							}
						});
					}
				});
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	@Keep
	public void userRemarkUpdate(UserRemarkUpdateEvent remarkUpdateEvent) {
		// Fetches the room from the server to find out whether the renamed user belongs to it.
		// Only the not-found error hides the group info entry.
		Disposable disposable = createChatRoomObservable(getChattingTargetAtDomain())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(room -> applyRemarkToRoom(remarkUpdateEvent, room), this::onRoomNotFoundHandled);
		compositeDisposable.add(disposable);
	}

	/**
	 * 备注更新的用户在群主、管理员或成员中时更新群昵称显示
	 */
	private void applyRemarkToRoom(UserRemarkUpdateEvent event, ChatRoom room) throws Exception {
		List<ChatRoom.OwnersBean> owners = room.getOwners();
		List<ChatRoom.AdminsBean> admins = room.getAdmins();
		List<ChatRoom.MembersBean> members = room.getMembers();
		boolean found = false;
		if (owners != null && owners.size() > 0) {
			for (ChatRoom.OwnersBean owner : owners) {
				if (Objects.equals(owner.getIm_user_name(), event.getTargetImUserName())) {
					msgAdapter.addGroupNickNameMap(event.getTartUserDomain(), event.getNewRemark());
					msgAdapter.notifyDataSetChanged();
					found = true;
					break;
				}
			}
		}
		if (!found && admins != null && admins.size() > 0) {
			for (ChatRoom.AdminsBean admin : admins) {
				if (Objects.equals(admin.getIm_user_name(), event.getTargetImUserName())) {
					msgAdapter.addGroupNickNameMap(event.getTartUserDomain(), event.getNewRemark());
					msgAdapter.notifyDataSetChanged();
					found = true;
					break;
				}
			}
		}
		if (!found && members != null && members.size() > 0) {
			for (ChatRoom.MembersBean member : members) {
				if (Objects.equals(member.getIm_user_name(), event.getTargetImUserName())) {
					msgAdapter.addGroupNickNameMap(event.getTartUserDomain(), event.getNewRemark());
					msgAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	public void updateMemberGradeUI(String imUserName) {
		// Redraws only the rows whose sender matches, with the grade_update payload so the adapter
		// can skip a full rebind. Each missing piece is logged and nothing is done.
		if (recyclerView != null && recyclerView.getLayoutManager() != null) {
			if (recyclerView.getAdapter() == null) {
				LogUtils.e("GroupGradeManager", "updateMemberGradeUI error: recyclerView not set adapter");
				return;
			}
			if (msgAdapter != null && msgAdapter.getMsgList() != null && msgAdapter.getMsgList().size() != 0) {
				if (TextUtils.isEmpty(imUserName)) {
					LogUtils.e("GroupGradeManager", "updateMemberGradeUI error: imUserName is empty or null");
					return;
				}
				try {
					int size = messageList2.size();
					for (int i = 0; i < size; i++) {
						AbstractIMMessage message = messageList2.get(i);
						// contains is a substring test, so every target name that includes
						// imUserName is redrawn.
						if (message != null && message.getTargetUserName().contains(imUserName)) {
							msgAdapter.notifyItemChanged(i, "grade_update");
						}
					}
				} catch (Exception e) {
					LogUtils.e("GroupGradeManager", e);
				}
				return;
			}
			LogUtils.e("GroupGradeManager", "updateMemberGradeUI error: chatMsgAdapter is null or data not set");
			return;
		}
		LogUtils.e("GroupGradeManager", "updateMemberGradeUI error: recyclerView is null");
	}


	private void subscribeChatRoomObservable(Observable<ChatRoom> observable) {
		// The room model is fetched on io and applied on the main thread. Only the not-found error
		// hides the group info entry.
		Disposable temp = observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::applyChatRoomInfo, throwable -> onRoomLoadErrorHandled(throwable));
		compositeDisposable.add(temp);
	}

	private void reloadChatRoomObservable() {
		Observable<ChatRoom> observable = createChatRoomObservable(getChattingTargetAtDomain());
		subscribeChatRoomObservable(observable);
	}

	private Observable<ChatRoom> createChatRoomObservable(String targetAtDomain) {
		return Observable.unsafeCreate(new ObservableSource<ChatRoom>() {
			@Override
			public void subscribe(Observer<? super ChatRoom> observer) {
				// No entry for the target gives ERROR_NO_CHATROOM_FOUND. A present but null entry
				// completes without a value. An API failure gives ERROR_API_FAILED, which the
				// handlers here ignore.
				groupChatService.getChatRoomByRoomAtDomain(targetAtDomain, map -> {
					if (map.size() > 0 && map.containsKey(targetAtDomain)) {
						ChatRoom chatRoom = (ChatRoom) map.get(targetAtDomain);
						if (chatRoom != null) {
							observer.onNext(chatRoom);
						}
						observer.onComplete();
					} else {
						observer.onError(new XiaohuiException(ErrorCode.ERROR_NO_CHATROOM_FOUND));
					}
				}, false, (code, msg) -> {
							observer.onError(new XiaohuiException(ErrorCode.ERROR_API_FAILED));
							LogUtils.e(logTag, "CODE:" + code + " MSG:" + msg);
						}
				);
			}
		});
	}

	private void applyChatRoomInfo(ChatRoom chatRoom) {
		// A missing or quit room hides the info entry and disables input. Otherwise the title and
		// hint are set, but the hint is kept when the user is silenced.
		if (chatRoom == null || chatRoom.isQuit()){
			hideGroupInfoLayout();
		} else {
			conTitle.setText(chatRoom.getNatural_name());
            groupInputHint = getResources().getString(R.string.msg_input_hint, chatRoom.getNatural_name());
			if (!isCurrentUserSilenced(chatRoom)) {
				inputEditText.setHint(groupInputHint);
			}
			groupInfoLayout.setVisibility(View.VISIBLE);
			setInputEnabled(true);
		}
	}

	private void onRoomNotFound() {
		hideGroupInfoLayout();
	}

	private void hideGroupInfoLayout() {
		// INVISIBLE keeps the entry's space in the toolbar, so the title does not shift.
		groupInfoLayout.setVisibility(View.INVISIBLE);
		setInputEnabled(false);
	}

	private void subscribeChatRoomOnConnected() {
		// Offline resumes skip the fetch and keep the cached state.
		if (!XiaohuiApp.getApp().isConnected()) {
			return;
		}
		String targetAtDomain = getChattingTargetAtDomain();
		Disposable disposable = createFetchChatRoomObservable(targetAtDomain)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onGroupDataLoaded, this::onGroupDataLoadError);
		compositeDisposable.add(disposable);
	}

	private void onGroupDataLoaded(ChatRoomEntity chatRoom) throws Exception {
		long startTime = System.currentTimeMillis();
		// A quit room only leaves anonymous mode. Otherwise the conversation history is updated
		// with the newest loaded message, the room is applied and the essence answers and
		// anonymity entry are refreshed.
		if (chatRoom.getIsQuit()){
			cancelAnonymityMode();
		} else {
			if (messageList2 != null && messageList2.size() > 0) {
				ThreadPoolUtils.executeOnIo(() -> {
					ChatUserService.getInstance().updateConversationHistory(chatRoom, messageList2.get(messageList2.size() - 1));
				});
			}

			applyChatRoomEntity(chatRoom);
			loadEssenceAnswers();
			updateAnonymityEntry(chatRoom);
		}
		LogUtils.i("GroupGradeManager", "load group data from net");
		// The grade list and the input state are refreshed even for a quit room.
		GroupGradeManager.getInstance().initGroupGradeListByRoomId(chatRoom);
		applyRoomState(chatRoom);
		long timeLen = System.currentTimeMillis() - startTime;
		// Calls that take 50ms or longer are logged, noting whether they ran on the main thread.
		if (timeLen >= 50) {
			LogUtils.w("ThreadTimeOut", "ChatGroupActivity-loadGroupChatData..." + "timeLen=" + timeLen + ", mainThread=" + (Looper.getMainLooper() == Looper.myLooper()));
		}
	}

	private void onGroupDataLoadError(Throwable throwable) throws Exception {
		LogUtils.e(logTag, throwable.getMessage(), throwable);
		if(throwable instanceof XiaohuiException){
			// Only not-found leaves anonymous mode; other errors are just logged.
			if(((XiaohuiException)throwable).getErrorCode() == ErrorCode.ERROR_NO_CHATROOM_FOUND){
				cancelAnonymityMode();
			}
		}
	}

	private Observable<ChatRoomEntity> createFetchChatRoomObservable(String targetAtDomain) {
		return Observable.unsafeCreate((ObservableSource<ChatRoomEntity>) e -> fetchChatRoomFromNet(targetAtDomain, e));
	}

	private void fetchChatRoomFromNet(String targetAtDomain, Observer<? super ChatRoomEntity> e) {
		groupChatService.getSingleChatRoomFromNet(targetAtDomain, null,
				chatRoom -> onRoomDetailLoaded(targetAtDomain, e, chatRoom),
				(code, msg) -> onRoomLoadFailed(e, code, msg));
	}

	private static void onRoomLoadFailed(Observer<? super ChatRoomEntity> e, int code, String msg) {
		e.onError(new XiaohuiException("load room failed"));
		LogUtils.e(logTag, "getChatRoomByRoomAtDomain failed,CODE:" + code + " MSG:" + msg);
	}

	/**
	 * Puts the room into the cache, asks the message service to join it and replaces chatRoom.
	 * Unsent messages are resent after 1000ms. A null room gives ERROR_NO_CHATROOM_FOUND.
	 */
	private void onRoomDetailLoaded(String targetAtDomain, Observer<? super ChatRoomEntity> e, ChatRoomEntity room) {
		if (room != null) {
			LogUtils.i(logTag, "get room detail success:" + room.getImRoomName());
			ChatUserService.getInstance().updateChatUserCache(room);
			getMessageService().tryJoin(targetAtDomain);
			chatRoom = room;
			ThreadPoolUtils.executeOnIo(() -> sendUnackMessages(), 1000L);
			e.onNext(room);
			e.onComplete();
		} else {
			e.onError(new XiaohuiException(ErrorCode.ERROR_NO_CHATROOM_FOUND));
		}
	}

	private void sendUnackMessages() {
		SmackClient smackClient = CommonMessageService.getInstance().getSmackClientOrNull();
		// Resending needs a live SmackClient; without one nothing is sent.
		if (getChattingTargetAtDomain() != null && smackClient != null) {
			smackClient.sendUnackMsgByConversationIq(getChattingTargetAtDomain());
		}
	}

	private void applyChatRoomEntity(ChatRoomEntity chatRoom) {
		if (chatRoom == null){
			return;
		}

		// Scans members until it finds the current user. A user who is not a member keeps the
		// previous withdraw flag.
		if (CommonUtils.isListNotEmpty(chatRoom.getMembers())) {
			String selfImname = UserService.getInstance().getCurrentUser().getImUser();
			Iterator<RoomMember> sItr = chatRoom.getMembers().iterator();
			while (sItr.hasNext()) {
				RoomMember roomMember = sItr.next();
				if (selfImname.equals(roomMember.getImUserName())) {
					isGroupManagerWithDrawEnable = roomMember.getIsAdmin() && UserService.getInstance().getCurrentUser().isAllowGroupManagerWithdraw();
					break;

				}
			}
		}

		// groupName takes the subject name while the title shows the natural name, so the two may
		// differ. getGroupName and the clipboard copy use the subject name.
		subjectId = chatRoom.getSubjectId();
		groupName = chatRoom.getSubjectName();
		conTitle.setText(chatRoom.getNaturalName());
		groupInputHint = getResources().getString(R.string.msg_input_hint, chatRoom.getNaturalName());
		// The room hint is written only when speaking is not limited, so the silence hint stays.
		if (!IMChatDataDao.getInstance().isSpeakLimit(chatRoom)) {
			inputEditText.setHint(groupInputHint);
		}
		// Reads the owner on io. loadRoomOwnerName then replaces managerImNames on the UI thread.
		ThreadPoolUtils.executeOnIo(() -> loadRoomOwnerName(chatRoom));
		RefLinkManager.refLinkConfigInit(chatRoom, refLinkLayout, refLinkIcon, getSupportFragmentManager());
	}

	private void loadRoomOwnerName(ChatRoomEntity chatRoom) {
		String m = IMChatDataDao.getInstance().getRoomOwnerIMName(chatRoom);
		HandlerThreadUtils.runOnUIThread(() -> {
			managerImNames.clear();
			managerImNames.add(m);
		});
	}

	private void subscribeLocalRoomLoad() {
		// Reads only the local cache. No cached room gives ERROR_NO_CHATROOM_FOUND, which is just
		// logged.
		Disposable disposable = Observable.unsafeCreate((ObservableSource<ChatRoomEntity>) observer -> {
			ChatRoomEntity roomEntity = IMChatDataDao.getInstance().getChatRoomEntity(getChattingTargetAtDomain());
			if (roomEntity != null) {
				observer.onNext(roomEntity);
				observer.onComplete();
			} else {
				observer.onError(new XiaohuiException(ErrorCode.ERROR_NO_CHATROOM_FOUND));
			}
			LogUtils.i("GroupGradeManager", "load group data from local");
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(roomEntity -> {
					GroupGradeManager.getInstance().initGroupGradeListByRoomId(roomEntity);
					applyRoomState(roomEntity);
				}, throwable -> LogUtils.e(logTag, throwable.getMessage(), throwable));
		compositeDisposable.add(disposable);
	}

	private void applyRoomState(ChatRoomEntity chatRoom) {
		// The adapter is given the same entity so its rows reflect the room's state.
		if (msgAdapter != null) {
			msgAdapter.chatRoom = chatRoom;
		}

		int stateStrResId = groupChatService.getStateStrId(chatRoom);
		// A nonzero state string, a missing room or a quit room disables input, the custom-message
		// button and the info entry. A nonzero state string is also shown as the hint.
		if (stateStrResId != 0 || chatRoom == null || chatRoom.getIsQuit()) {//群组不可用的情况
			groupInfoLayout.setVisibility(View.INVISIBLE);
			if (stateStrResId != 0) {
				inputEditText.setHint(stateStrResId);
			}
			showCustomMsgButton.setEnabled(false);
			setInputEnabled(false);
			recyclerView.setClipToPadding(true);
		} else {
			groupInfoLayout.setVisibility(View.VISIBLE);
			showCustomMsgButton.setEnabled(true);
			setInputEnabled(true);
			recyclerView.setClipToPadding(false);
		}
	}

	private void onRoomNotFoundHandled(Throwable throwable) throws Exception {
		if(throwable instanceof XiaohuiException){
			if(((XiaohuiException)throwable).getErrorCode() == ErrorCode.ERROR_NO_CHATROOM_FOUND){
				onRoomNotFound();
			}
		}
	}

	private void onRoomLoadErrorHandled(Throwable throwable) throws Exception {
		if (throwable instanceof XiaohuiException) {
			if (((XiaohuiException) throwable).getErrorCode() == ErrorCode.ERROR_NO_CHATROOM_FOUND) {
				onRoomNotFound();
			}
		}
	}

	/**
	 * 刷新未读消息数量
	 */
	@Override
	protected void refreshUnReadCount() {
		// Type 1 rooms also switch the consultant icon on whether the consultant conversations
		// have any unread messages. The superclass refresh always runs.
		if (chatRoom != null &&  chatRoom.getRoomType() == 1){
			Disposable disposable =
					Observable.unsafeCreate((ObservableSource<Long>) e -> {
						ConsultantServiceConversationService consultantServiceConversationService = new ConsultantServiceConversationService(chatRoom.getImRoomId());
						e.onNext(consultantServiceConversationService.unReadCount());
                        e.onComplete();
					}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(count -> {
						if (count > 0){
							consultantListIcon.setImageResource(R.drawable.consultant_list_unread);
						} else {
							consultantListIcon.setImageResource(R.drawable.consultant_list_read);
						}
					});
			compositeDisposable.add(disposable);
		}
		super.refreshUnReadCount();
	}

	private void showAnonymityEntry() {
		anonymousIcon.setVisibility(View.VISIBLE);
		bottomIconRight.setVisibility(View.GONE);
		imgPictureButton.setVisibility(View.GONE);

		reloadFunctionPages();
	}

	/**
	 * Showing the entry hides the right-hand bottom icon and the picture button and reloads the
	 * function pages.
	 */
	private void updateAnonymityEntry(ChatRoomEntity chatRoom) {
		boolean open = isAnonymityActive(chatRoom);
		if (!open){
			anonymousIcon.setVisibility(View.GONE);
		} else {
			showAnonymityEntry();
		}
	}

	/**
	 * True only when the cached room setting allows anonymity and the service already holds an
	 * identity for the room.
	 */
	private boolean isAnonymityActive(ChatRoomEntity chatRoom) {
		if (chatRoom == null) {
			return false;
		}
		boolean anonymityWithCache = GroupChatService.getInstance().getAnonymityWithCache(chatRoom);
		AnonymityInfo currentAnonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(chatRoom.getImRoomId());
		return anonymityWithCache && currentAnonymityInfo != null;
	}

	private static void logChatRoomSettingError(int code, String msg) {
		LogUtils.v(logTag, "code:" + code + " msg:" + msg);
	}

	private void onAnonymityOpenFailed(int resCode, String msg) {
		displayToast(R.string.user_im_anonymity_open_failed);
	}

	private void onAnonymitySettingResult(boolean anonymityEnable) {
		// A disabled room shows a toast. Otherwise an identity is fetched and the entry is shown,
		// without opening the panel.
		if (!anonymityEnable) {
			displayToast(R.string.user_im_anonymity_room_not_enabled);
			return;
		}

		if (chatRoom != null) {
			AnonymityService.getInstance().getAnonymity(chatRoom.getImRoomId(), this::onAnonymityInfoReady, this::onAnonymityOpenFailed);
		}
	}

	private void onAnonymityInfoReady(AnonymityInfo anonymityInfo) {
		showAnonymityEntry();
	}

	protected void loadEssenceAnswers() {
		// Skips rooms without a subject. Only the full map callback is handled, and failures are
		// ignored.
		if (subjectId.equals(-1L))
			return;

		essenceBoardService.listAllBoardAnswers(companyId, subjectId, new EssenceBoardService.GetEssenceMapSuccessListener() {
			@Override
			public void allAnswersCallback(Map<String, Long> ansMap) {
				essenceAnswersMap = ansMap;
				msgAdapter.notifyDataSetChanged();
			}

			@Override
			public void latestAnswerCallback(String ans) {

			}
		}, (code, msg) -> {

		});
	}

	/**
	 * A null conversation makes RxJava's create emitter report a NullPointerException, which
	 * onNewEssenceLoadError handles by hiding the banner.
	 */
	private static void queryNewEssenceConversation(String curImkey, ObservableEmitter<ChatConversation> emitter) throws Exception {
		ChatConversation atMeConversation = IMChatDataDao.getInstance().getNewEssenceConversation(curImkey);
		emitter.onNext(atMeConversation);
		emitter.onComplete();
	}

	private void subscribeNewEssenceConversation() {
		String curImkey = getChattingTargetAtDomain();
		Disposable disposable =
				Observable.create((ObservableOnSubscribe<ChatConversation>) e -> queryNewEssenceConversation(curImkey, e))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::handleNewEssenceConversation, throwable -> onNewEssenceLoadError(throwable));
		compositeDisposable.add(disposable);
	}

	private void onNewEssenceLoadError(Throwable throwable) throws Exception {
		rollBackEssenceLayout.setVisibility(View.GONE);
	}

	private void handleNewEssenceConversation(ChatConversation atMeConversation) throws Exception {
		boolean newEssenceKanban = atMeConversation.getNewEssenceKanban();
		Long firstNewEssenceIndex = atMeConversation.getFirstNewEssenceIndex();
		// With neither the flag nor an index, the board is marked read and the banner hidden. A
		// missing or -1 index does the same.
		if (!newEssenceKanban && (firstNewEssenceIndex == null)) {
			rollBackEssenceLayout.setVisibility(View.GONE);
			getMessageService().markReadNewEssenceKanban();
			return;
		}
		if (firstNewEssenceIndex == null || firstNewEssenceIndex == -1L) {
			rollBackEssenceLayout.setVisibility(View.GONE);
			getMessageService().markReadNewEssenceKanban();
			return;
		} else if (firstNewEssenceIndex >= 20) {
			rollBackEssenceLayout.setVisibility(View.VISIBLE);
			return;
		}

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager != null) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
			int firstVisibleIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
			int lastVisibleIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
			// Example: completely visible rows 0 to 7 give a span of 7. Index 5 needs 6, so the
			// banner hides and the board is marked read; index 9 needs 10, so it shows.
			if ((lastVisibleIndex - firstVisibleIndex) < firstNewEssenceIndex + 1) {
				rollBackEssenceLayout.setVisibility(View.VISIBLE);
			} else {
				rollBackEssenceLayout.setVisibility(View.GONE);
				getMessageService().markReadNewEssenceKanban();
			}
		} else {
			rollBackEssenceLayout.setVisibility(View.GONE);
			getMessageService().markReadNewEssenceKanban();
		}
	}

	private static void queryAtMeConversation(String curImkey, ObservableEmitter<ChatConversation> emitter) throws Exception {
		ChatConversation atMeConversation = IMChatDataDao.getInstance().getAtMeConversation(curImkey);
		// Copies the extend data and nickname of the first at-me history onto the conversation, so
		// resolveDisplayTitle can find an anonymous name. A null conversation throws here, and
		// create sends that to onAtMeLoadError.
		if (atMeConversation.getFirstAtMeHistoryId() != null) {
			ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByHistoryId(atMeConversation.getFirstAtMeHistoryId());
			if (chatHistory != null) {
				atMeConversation.setExtendData(chatHistory.getExtendData());
				atMeConversation.setTargetNickName(chatHistory.getTargetNickName());
			}
		}
		emitter.onNext(atMeConversation);
		emitter.onComplete();
	}

	private void subscribeAtMeConversation() {
		String curImkey = getChattingTargetAtDomain();
		Disposable disposable =
				Observable.create((ObservableOnSubscribe<ChatConversation>) e -> queryAtMeConversation(curImkey, e))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::handleAtMeConversation, throwable -> onAtMeLoadError(throwable));
		compositeDisposable.add(disposable);
	}

	private void handleAtMeConversation(ChatConversation atMeConversation) throws Exception {
		boolean someOneAtMe = atMeConversation.getSomeOneAtMe();
		Long firstAtMeIndex = atMeConversation.getFirstAtMeIndex();
		// Same rules as the essence banner: no flag and no index, or a missing or -1 index, hides
		// the banner and marks it read.
		if (!someOneAtMe && firstAtMeIndex == null) {
			someOneAtMeLayout.setVisibility(View.GONE);
			getMessageService().markReadSomeOneAtMe();
			return;
		}
		if (firstAtMeIndex == null || firstAtMeIndex == -1L) {
			someOneAtMeLayout.setVisibility(View.GONE);
			getMessageService().markReadSomeOneAtMe();
			return;
		}
		someOneAtMeText.setText(Cxt.getStr(R.string.user_im_sone_one_at_me_scroll_to_at, resolveDisplayTitle(atMeConversation)));
		// Index 20 or more shows the banner and turns on adapter marking without measuring.
		if (firstAtMeIndex >= 20) {
			someOneAtMeLayout.setVisibility(View.VISIBLE);
			if (msgAdapter != null) {
				((GroupMsgAdapter) msgAdapter).setMarkSomeAtMe(true);
			}
			return;
		}

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager != null) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
			int firstVisibleIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
			int lastVisibleIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
			// The banner stays when the completely visible span is smaller than index + 1. With
			// rows 0 to 7 visible, index 9 keeps it, while index 5 hides it and marks the at-me
			// flag read.
			if ((lastVisibleIndex - firstVisibleIndex) < firstAtMeIndex + 1) {
				someOneAtMeLayout.setVisibility(View.VISIBLE);
				if (msgAdapter != null) {
					((GroupMsgAdapter) msgAdapter).setMarkSomeAtMe(true);
				}
			} else {
				someOneAtMeLayout.setVisibility(View.GONE);
				getMessageService().markReadSomeOneAtMe();
			}
		} else {
			someOneAtMeLayout.setVisibility(View.GONE);
			getMessageService().markReadSomeOneAtMe();
		}
	}

	private void onAtMeLoadError(Throwable throwable) throws Exception {
		someOneAtMeLayout.setVisibility(View.GONE);
	}

	/**
	 * @我的提示中显示的名称：备注名、群昵称或匿名名称
	 */
	private String resolveDisplayTitle(ChatConversation chatConversation) {
		String displayName = chatConversation.getTargetNickName();
		String target = chatConversation.getTarget();
		String remarkName;
		if (!TextUtils.isEmpty(target)) {
			remarkName = IMRemarkService.Companion.getInstance().getTargetUserDomainName(target);
		} else {
			remarkName = "";
		}
		if (!TextUtils.isEmpty(remarkName)) {
			displayName = remarkName;
		} else if (!TextUtils.isEmpty(groupNickName)) {
			displayName = groupNickName;
		}
		String extendData = chatConversation.getExtendData();
		if (!TextUtils.isEmpty(extendData)) {
			try {
				String anonymityName = (String) AnonymityInfo.getAnonymityMap(new JSONObject(extendData)).get("anonymity_name");
				if (!TextUtils.isEmpty(anonymityName)) {
					displayName = anonymityName;
				}
			} catch (JSONException e) {
				LogUtils.e("TAG", "getAnonymityName: " + e.getMessage());
			}
		}
		return displayName;
	}

	/**
	 * Handles the choice, then dismisses the dialog. null is returned because the Kotlin callback
	 * expects Unit.
	 */
	private Unit onGroupChatDialogSelect(Integer positionId) {
		handleMenuItemClick(positionId);
		groupChatBottomDialog.dismiss();
		return null;

	}

	private void handleMenuItemClick(int cmd) {
		switch (cmd) {
			// Copies groupName, the subject name set by applyChatRoomEntity. A missing clipboard
			// service returns without a toast.
			case R.id.ivContentCopy:
				ClipboardManager clipboardManager = (ClipboardManager) Cxt.get().getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboardManager == null) {
					return;
				}
                clipboardManager.setPrimaryClip(ClipData.newPlainText("titleName", groupName));
                showToast(Cxt.getStr(R.string.copy_success_two));
				break;
			case R.id.tvSearch:
				showChatSearchDialog(0);
				break;
			case R.id.tvFile:
				showChatSearchDialog(1);
				break;
			case R.id.tvAnswerBoard:
				openEssenceBoard();
				break;
			default:
				break;
		}
	}

	/**
	 * The dialog is created once and reused. Showing waits 200ms after hiding the keyboard.
	 */
	private void showGroupChatDialogWithDelay() {
		hideKeyboard();
		if (groupChatBottomDialog == null) {
			groupChatBottomDialog = new GroupChatBottomDialog();
			groupChatBottomDialog.setSelectCallBack(this::onGroupChatDialogSelect);
		}
		HandlerThreadUtils.runOnUIThreadDelay(this::showGroupChatDialogNow, 200);
	}

	private void showGroupChatDialogNow() {
		if (groupChatBottomDialog != null) {
			// A dialog that is already showing is dismissed first, then shown again with the same
			// tag.
			if (groupChatBottomDialog.isShowing()) {
				groupChatBottomDialog.dismiss();
			}
			groupChatBottomDialog.show(getSupportFragmentManager(), "GroupChatBottomDialog");
		}
	}

	private void showChatSearchDialog(int position) {
		if (groupChatContainer == null) {
			return;
		}
		// Position 0 opens the general search and 1 the file search, as the menu passes them. A
		// new dialog is made each time, sized from the container's measured height.
		searchDialog = ChatSearchBottomDialog.getInstance(groupChatContainer.getMeasuredHeight(), getChattingTargetAtDomain(), false, position,false);
		searchDialog.show(getSupportFragmentManager(), "GroupChatSearchBottomDialog");
		searchDialog.setGroupNickName(groupNickName);
	}

	private void showChatSearchAtBottom() {
		if (groupChatContainer == null) {
			return;
		}
		// Gives the at-search dialog the subject id, which is -1 when there is no subject.
		ChatSearchAtBottomDialog instance = ChatSearchAtBottomDialog.getInstance(groupChatContainer.getMeasuredHeight(), getChattingTargetAtDomain());
		instance.setSubjectId(subjectId);
		instance.show(getSupportFragmentManager(), "ChatSearchAtBottomDialog");
	}

}
