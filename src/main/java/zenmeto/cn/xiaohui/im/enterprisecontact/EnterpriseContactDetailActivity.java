/*
 * Shows one contact's detail page with their personal card, notice-board thumbnails, per-chat
 * settings (privacy, no-disturb, burn-after-read) and actions to message, call, email, share,
 * report or clear history. onCreate takes one of two paths. With ENTER_LOGIC set, loadFromIntent
 * first looks the account up, writes the result back into the launching Intent as the "bu" and
 * search extras, and then runs init. Otherwise init reads those extras as the caller supplied
 * them. Inside init, initData loads the card and settings before applyPersonalCardMode and
 * refreshRelationState adjust visibility, so later steps override earlier ones. Network results
 * come back through RxJava on the main thread, are tracked in compositeDisposable, and feed
 * contactDetail, personalCardModel and the cached switch states that the click handlers share.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.GenericViewHolder;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction;
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;
import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.AddUserRemarkToSomeoneActivity;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cof.ben.NoticeBoardUserImagePojo;
import zenmeto.cn.xiaohui.cof.constants.HttpConstants;
import zenmeto.cn.xiaohui.cof.util.ImageUtil;
import zenmeto.cn.xiaohui.common.Zoomer;
import zenmeto.cn.xiaohui.home.UpdateUserAvatarEvent;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.UpdateConversationEvent;
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService;
import zenmeto.cn.xiaohui.im.bean.ClearHistorys;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
import zenmeto.cn.xiaohui.im.enterprisecontact.event.AllToOneEntranceEvent;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity;
import zenmeto.cn.xiaohui.im.groupchat.grade.GroupGradeManager;
import zenmeto.cn.xiaohui.im.groupchat.grade.MemberGradeWrapperBo;
import zenmeto.cn.xiaohui.im.groupseach.CoupleChatSearchHelper;
import zenmeto.cn.xiaohui.im.groupseach.SearchCoupleRecordActivity;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.presenter.MyPersonalCardPresenter;
import zenmeto.cn.xiaohui.presenter.PersonalCardViewModel;
import zenmeto.cn.xiaohui.report.biz.XhChatReporter;
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.view.PersonalCardNewItem;
import zenmeto.com.utils.XHMailBizUtils;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.route.ActionJumpService;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseContactDetailActivity extends BaseNeedLoginBizActivity {
    /**
     * Intent extra keys. The goActivity overloads write them, and onCreate, loadFromIntent, init
     * and the later setup steps read them back from getIntent().
     */
    public static final String ACCOUNT = "ACCOUNT";
    public static final String TARGET_USER_NICKNAME = "NICKNAME";
    public static final String CHATTING_TARGET_ATDOMAIN = "Chatting_Target_AtDomain";
    public static final String ALL_FOR_ONE = "ALL_FOR_ONE";
    public static final String ENTER_LOGIC = "ENTER_LOGIC";
	public static final String EXTRA_BU = "bu";
	public static final String UPDATE_CONVERSATION = "UPDATECONVERSATION";
	private static final String TAG = "EnterpriseContactDetail";
	public static final String OPENED_ACTIVITY = "OPENED_ACTIVITY";
    public static final String HIDE_CHAT = "HideChat";
    /**
     * Number of notice-board thumbnail slots. It matches the four ImageViews noticeImage1 to
     * noticeImage4 that showNotices fills, and it also caps how many paths are collected.
     */
    public static final int MAX_IMAGE_SIZE = 4;
	/**
	 * When the extra is true, applyPersonalCardMode shows the QR code and hides chat settings,
	 * notices and the bottom action bar.
	 */
	public static final String KEY_OF_PERSONAL_CARD_MODE = "KEY_OF_PERSONAL_CARD_MODE";
	/**用于小慧搜,查看是否有某人的聊天记录*/
	public static final String KEY_OF_SEARCH_EXTRA = "KEY_OF_SEARCH_EXTRA";
	public static final String ROOM_ENTITY = "ROOM_ENTITY";
    /**
     * View references are assigned in bindViews. On the ENTER_LOGIC path bindViews runs twice,
     * once in loadFromIntent and once in init, and the second pass rebinds the same views.
     */
    FrameLayout contactContainer;
    TextView qrCodeTitle;
    ImageView qrCodeImage;
	ConstraintLayout qrCodeContainer;
	LinearLayout chattingSetting;
	Switch secretMsgSwitch;
	RelativeLayout secretMsgLayout;
	ConstraintLayout noDisturbLayout;
	Switch noDisturbSwitch;
	ImageView noticeImage1;
	ImageView noticeImage2;
	ImageView noticeImage3;
	ImageView noticeImage4;
	ConstraintLayout userNoticeLayout;
	Group noticeGroup;
	/*展示空态*/
	Group noticeEmptyGroup;
	TextView noticeEmptyText;
	ImageView noticeEmptyIcon;
	/*右箭头*/
	ImageView enterIcon;
	PersonalCardNewItem personalCardItem;
	View mobileLine;
	ConstraintLayout mainContainer;
	LinearLayout contactUserSetting;
	TextView audioCallText;
	ImageView audioCallButton;
	TextView videoCallText;
	ImageView videoCallButton;
	TextView sendEmailText;
	ImageView sendEmailButton;
	TextView sendMsgText;
	ImageView sendMsgButton;
	ConstraintLayout bottomButtonContainer;
	ImageView moreButton;
	ImageView loadingView;
	ImageView blackStatusIcon;
	TextView blackStatusText;
	ConstraintLayout userTagContainer;
	TextView userRemarkTags;
	RelativeLayout clearHistoryLayout;
	RelativeLayout destroyMsgLayout;
	ImageView destroyMsgIcon;
	Switch destroyMsgSwitch;
	/*群等级*/
	LinearLayoutCompat groupGradeLayout;

	/**
	 * Source of the network personal-card request used by loadPersonalCardFromNetwork.
	 */
	private PersonalCardDataSourceImpl dataSource = new PersonalCardDataSourceImpl();
	private UserService userService = UserService.getInstance();
	/**
	 * Stays null until a card load succeeds. onClick then falls back to the nickname field and the
	 * current user's own avatar.
	 */
	private PersonalCardViewModel personalCardModel = null;
	private boolean personalCardMode = false;
	/**
	 * Starts empty and is set from contactDetail in initData. It is used as the chat title when no
	 * remark exists, as the call display name, and by the remark editor.
	 */
	private String nickname = "";
	private MoreOptionsPopupWindow moreOptionsPopup;
	private ContactDetailBean contactDetail;
	/**
	 * Mirrors the secret-message switch. onSecretMsgClick requests the inverse of this value, so
	 * it must change only after the server confirms.
	 */
	private boolean secretMsgEnabled;
	/**
	 * Mirrors the no-disturb switch. The no-disturb listener requests the inverse of this value
	 * and updates it only on success.
	 */
	private boolean noDisturbEnabled;
	/**
	 * Set by refreshRelationState and passed to the card view together with the view model.
	 */
	private boolean isBlocked;
	private boolean hideChat;
	/**
	 * True exactly when a ChatRoomEntity was passed in. It gates the group-grade row and the
	 * all-to-one popup entry.
	 */
	private boolean isGroupChat = false;
	private ChatRoomEntity chatRoom;
	/**
	 * Read from the ALL_FOR_ONE extra. It is one of the conditions for adding the all-to-one entry
	 * to the more-options popup.
	 */
	private boolean showAllForOne = false;
	private CommonConfirmDialog confirmDialog;
	/**
	 * Rebuilt on every successful card load. If building throws, the previous value stays, which
	 * may be null, and the popup's share entry then does nothing.
	 */
	private ZenmeToCommonShareDialog shareDialog;


	/**
	 * Success callback of getNoDisturbStateByImName. It keeps the cached flag and the switch in
	 * step with the server state.
	 */
	private void setNoDisturbChecked(boolean isChecked) {
        noDisturbEnabled = isChecked;
        noDisturbSwitch.setChecked(isChecked);
    }

    /**
     * The confirm dialog is built on the first call and reused afterwards. Its click result goes
     * to onClearHistoryConfirmed.
     */
    public void clearHistory() {
        if (confirmDialog == null) {
            confirmDialog = new CommonConfirmDialog();
            confirmDialog.setTitle(Cxt.getStr(R.string.app_tip));
            confirmDialog.setContent(Cxt.getStr(R.string.alert_clear_history_confirm_title));
            confirmDialog.setNegativeStr(Cxt.getStr(R.string.falseShare));
            confirmDialog.setPositiveStr(Cxt.getStr(R.string.trueshare));
            confirmDialog.setClickCallBack(this::onClearHistoryConfirmed);
        }
        confirmDialog.show(getSupportFragmentManager(), "clearHistoryDialog");
    }

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_contact_detail_new);
		// When this flag is absent or false, init expects a ContactDetailBean to already be under
		// EXTRA_BU in the Intent.
		boolean enterLoginc = getIntent().getBooleanExtra(ENTER_LOGIC, false);
		if (enterLoginc) {
			loadFromIntent();
		} else {
			this.init();
		}
	}

	private void loadFromIntent() {
		Intent intent = getIntent();
		String targetAccount = intent.getStringExtra(ACCOUNT);
		String nickname = intent.getStringExtra(TARGET_USER_NICKNAME);
		String atDomain = intent.getStringExtra(CHATTING_TARGET_ATDOMAIN);
		boolean updateConversation = intent.getBooleanExtra(UPDATE_CONVERSATION,false);
        // Read again in init, because the non-ENTER_LOGIC path never runs this method.
        chatRoom = getIntent().getSerializableExtra(ROOM_ENTITY) != null ? (ChatRoomEntity) getIntent().getSerializableExtra(ROOM_ENTITY) : null;
		showAllForOne = getIntent().getBooleanExtra(ALL_FOR_ONE, false);
        isGroupChat = chatRoom != null;
		User curUser = UserService.getInstance().getCurrentUser();
        bindViews();
		ClipViewCornerUtil.clipViewCornerByDp(mainContainer, DensityUtil.dp2px(12));
        blackStatusIcon.setVisibility(View.INVISIBLE);
		blackStatusText.setVisibility(View.INVISIBLE);
		// A null account or the user's own account leaves the bottom bar as laid out. For anyone
		// else the bar is shown with all four call, mail and message buttons disabled.
		// loadUserInBackground re-enables them once the user is known.
		if (targetAccount == null
				|| targetAccount.equalsIgnoreCase(curUser.getImUser())) {
			//自己的用户名片
		} else {
			bottomButtonContainer.setVisibility(View.VISIBLE);
			videoCallButton.setEnabled(false);
			sendEmailButton.setEnabled(false);
			audioCallButton.setEnabled(false);
			sendMsgButton.setEnabled(false);
		}
		// Spinner started here. It is hidden by hideLoadingDelayed after the card load finishes,
		// or left as is when the error path finishes the page.
		showLoadingAnimation();
		// Success continues in loadUserInBackground. Failure replaces this page with the
		// unavailable-user page.
		EnterpriseContactService.getInstance()
				.detailUser(targetAccount,
						(resultBu) -> loadUserInBackground(intent, atDomain, updateConversation, resultBu),
						(errCode, errMsg) -> this.onUserDetailError(nickname, errCode, errMsg));
	}

	/**
	 * Any lookup error, whatever its code or message, opens UnavailableUserDetailActivity with the
	 * nickname from the Intent and finishes this page.
	 */
	private void onUserDetailError(String nickname, int errCode, String errMsg) {
		UnavailableUserDetailActivity.goActivity(this,nickname);
		finish();
	}

	/**
	 * All of its work is posted to the UI thread through HandlerThreadUtils, because it touches
	 * views and runs init.
	 */
	private void loadUserInBackground(Intent intent, String atDomain, boolean updateConversation, BranchUser resultBu){
		HandlerThreadUtils.runOnUIThread(()->{
			videoCallButton.setEnabled(true);
			sendEmailButton.setEnabled(true);
			audioCallButton.setEnabled(true);
			sendMsgButton.setEnabled(true);
			// The lookup result is stored in the same Intent under "bu" (EXTRA_BU). init and
			// initData then read it as if the caller had passed it, so this must happen before
			// init.
			intent.putExtra("bu",ContactDetailBean.from(resultBu));
			// The search extra is titled with the remark when one is set, and with the nickname
			// otherwise.
			String name = TextUtils.isEmpty(resultBu.getRemark()) ?resultBu.getNickname() : resultBu.getRemark();
			intent.putExtra(KEY_OF_SEARCH_EXTRA,new CoupleChatSearchHelper.UserDetailInfo(atDomain,resultBu.getAvatarUrl(),name, false,""));
			// loadNotices needs contactDetail, which initData sets inside init. The loadNotices
			// call from the first onResume ran before that and returned early.
			init();
			loadNotices();
			// The boolean that updateAvatar returns, OR-ed with the UPDATE_CONVERSATION extra,
			// decides whether a conversation refresh is posted for atDomain.
			boolean updateMemberAtDomain = IMContactsService.getInstance()
					.updateAvatar(UserService.getInstance().getCurrentUser().getUserAtDomain(),
							resultBu.getImUserName() + "@im.example",
							resultBu.getAvatarUrl());
			//头像变化后，刷新下会话头像
			if (updateMemberAtDomain || updateConversation){
				UpdateConversationEvent.updateConversation(atDomain);
			}
		});
	}

	private void init() {
    	this.bindViews();
		User curUser = UserService.getInstance().getCurrentUser();
		ClipViewCornerUtil.clipViewCornerByDp(mainContainer, DensityUtil.dp2px(12));
		// The four audio and video controls are shown only when the current user has audio/video
		// calling enabled. initData may hide them again for the user's own card.
		videoCallButton.setVisibility(curUser.isAudioVideoCallingEnable()?View.VISIBLE:View.GONE);
		videoCallText.setVisibility(curUser.isAudioVideoCallingEnable()?View.VISIBLE:View.GONE);
		audioCallButton.setVisibility(curUser.isAudioVideoCallingEnable()?View.VISIBLE:View.GONE);
		audioCallText.setVisibility(curUser.isAudioVideoCallingEnable()?View.VISIBLE:View.GONE);
		hideChat = getIntent().getBooleanExtra(HIDE_CHAT,false);
		// Read here as well as in loadFromIntent, so that both entry paths set chatRoom,
		// isGroupChat and showAllForOne.
		chatRoom = getIntent().getSerializableExtra(ROOM_ENTITY) != null ? (ChatRoomEntity) getIntent().getSerializableExtra(ROOM_ENTITY) : null;
		showAllForOne = getIntent().getBooleanExtra(ALL_FOR_ONE, false);
		isGroupChat = chatRoom != null;
		// Order matters here. initData sets contactDetail, which applyPersonalCardMode and
		// refreshRelationState both read. refreshRelationState runs last, so a blocked state
		// overrides the bottom bar visibility set before it.
		this.initData();//初始化数据
		this.initEvent();
		this.applyPersonalCardMode();
		this.refreshRelationState();
		XhChatReporter.Companion.stayPersonalPage(this);
	}

	/**
	 * 绑定页面控件、点击事件和主题色
	 */
	private void bindViews() {
		// Views are looked up by id on every call. Both entry paths call this method.
		contactContainer = findViewById(R.id.flEnterpriseContactContainer);
		qrCodeTitle = findViewById(R.id.tvQrCodeTitle);
		qrCodeImage = findViewById(R.id.ivQrCode);
		qrCodeContainer = findViewById(R.id.clQrCode);
		chattingSetting = findViewById(R.id.chatting_setting);
		secretMsgSwitch = findViewById(R.id.switcher);
		secretMsgLayout = findViewById(R.id.rl_secretmsg);
		noDisturbLayout = findViewById(R.id.ll_message_no_disturb);
		noDisturbSwitch = findViewById(R.id.switch_no_disturb_enable);
		noticeImage1 = findViewById(R.id.idIvNoticeImage1);
		noticeImage2 = findViewById(R.id.idIvNoticeImage2);
		noticeImage3 = findViewById(R.id.idIvNoticeImage3);
		noticeImage4 = findViewById(R.id.idIvNoticeImage4);
		userNoticeLayout = findViewById(R.id.idClUserNotice);
		noticeGroup = findViewById(R.id.idGroupShowNotice);
		noticeEmptyGroup = findViewById(R.id.idGroupNoticeEmpty);
		noticeEmptyText = findViewById(R.id.idTvNoticeEmpty);
		noticeEmptyIcon = findViewById(R.id.idIvNoticeEmpty);
		enterIcon = findViewById(R.id.ivEnter);
		personalCardItem = findViewById(R.id.vPersonalCard);
		mobileLine = findViewById(R.id.tvMobileLine);
		mainContainer = findViewById(R.id.clMainContainer);
		contactUserSetting = findViewById(R.id.llContactUserSetting);
		audioCallText = findViewById(R.id.tvBtnAudioCall);
		audioCallButton = findViewById(R.id.ivBtnAudioCall);
		videoCallText = findViewById(R.id.tvBtnVideoCall);
		videoCallButton = findViewById(R.id.ivBtnVideoCall);
		sendEmailText = findViewById(R.id.tvBtnSendEmail);
		sendEmailButton = findViewById(R.id.ivBtnSendEmail);
		sendMsgText = findViewById(R.id.tvSendMsg);
		sendMsgButton = findViewById(R.id.ivSendMsg);
		bottomButtonContainer = findViewById(R.id.clBottomButtonContainer);
		moreButton = findViewById(R.id.ivMore);
		loadingView = findViewById(R.id.ivLoading);
		blackStatusIcon = findViewById(R.id.iv_black_status);
		blackStatusText = findViewById(R.id.tv_black_status);
		userTagContainer = findViewById(R.id.clUserTag);
		userRemarkTags = findViewById(R.id.tvUserRemarkTags);
		clearHistoryLayout = findViewById(R.id.rl_clearhistory);
		destroyMsgLayout = findViewById(R.id.rl_destroymsg);
		destroyMsgIcon = findViewById(R.id.iv_destroymsg);
		destroyMsgSwitch = findViewById(R.id.destroymsg_switcher);
		groupGradeLayout = findViewById(R.id.llGroupGrade);
		// bindClick ignores null views, so an id missing from the layout does not throw. Every
		// bound view is dispatched by id in onClick.
		bindClick(findViewById(R.id.ivBack));
		bindClick(sendMsgText);
		bindClick(sendMsgButton);
		bindClick(audioCallButton);
		bindClick(audioCallText);
		bindClick(videoCallButton);
		bindClick(videoCallText);
		bindClick(sendEmailButton);
		bindClick(sendEmailText);
		bindClick(findViewById(R.id.hint));
		bindClick(findViewById(R.id.search_history));
		bindClick(userNoticeLayout);
		bindClick(destroyMsgIcon);
		bindClick(clearHistoryLayout);
		// The status bar is laid out without fitsSystemWindows. onResume separately hides the
		// navigation bar when one exists.
		ImmersionBar.with(this).fitsSystemWindows(false).init();
		int themeColor = SkinService.getSkinEntity().getThemeColorInt();
		contactContainer.setBackgroundColor(themeColor);
		// A negative attribute means "not checked". ColorStateList uses the first state set that
		// matches, so checked tracks take the skin's theme color and unchecked tracks take the
		// grey resource color.
		int[] checkedState = {android.R.attr.state_checked};
		int[] uncheckedState = {-android.R.attr.state_checked};
		int uncheckedColor = getResources().getColor(R.color.color_ededed);
		ColorStateList trackColors = new ColorStateList(new int[][]{checkedState, uncheckedState}, new int[]{themeColor, uncheckedColor});
		noDisturbSwitch.getTrackDrawable().setTintList(trackColors);
		secretMsgSwitch.getTrackDrawable().setTintList(trackColors);
		// Checked for null before use, so a layout without this view still binds.
		View line = mobileLine;
		if (line != null) {
			line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shared click binding. Each bound view is routed to onClick, which switches on the view id.
	 */
	private void bindClick(View view) {
		if (view == null) {
			return;
		}
		view.setOnClickListener(this::onClick);
	}


	/**
	 * When EXTRA_BU is absent, this returns before any loading starts, leaving contactDetail null.
	 */
	private void initData() {
		contactDetail = (ContactDetailBean)getIntent().getSerializableExtra(EXTRA_BU);
		if(contactDetail == null){
			return;
		}
		showLoadingAnimation();

		nickname = contactDetail.getNickname();
		String imUserName = contactDetail.getImUserName();
		this.loadPersonalCard(imUserName);
		// 获取隐私和免打扰状态
		IMContactsService.getInstance().getSecretMsgStateByImName(imUserName,this::setSecretMsgChecked,(errCode, errMsg) -> discardArgsImpl(errCode, errMsg));
		// Failures of both state lookups are passed to no-op handlers, so the secret-message and
		// no-disturb switches keep their layout defaults.
		IMContactsService.getInstance().getNoDisturbStateByImName(imUserName,this::setNoDisturbChecked,(errCode, errMsg) -> discardArgsPairImpl(errCode, errMsg));
		// 如果是自己的用户名片页面，则不展示聊天管理，并且隐藏聊天操作项
		if (contactDetail.getImUserName().equals(UserService.getInstance().getCurrentUser().getImUser())) {
			// On the user's own card, chat settings, the bottom bar and every action button are
			// hidden, and this overrides the calling visibility set in init.
			chattingSetting.setVisibility(View.GONE);
			bottomButtonContainer.setVisibility(View.GONE);
			sendMsgText.setVisibility(View.GONE);
			sendMsgButton.setVisibility(View.GONE);
			videoCallText.setVisibility(View.GONE);
			videoCallButton.setVisibility(View.GONE);
			audioCallText.setVisibility(View.GONE);
			audioCallButton.setVisibility(View.GONE);
			sendEmailButton.setVisibility(View.GONE);
			sendEmailText.setVisibility(View.GONE);
		} else {
			// The email action appears only when the mail module reports it is initialised and the
			// salable-version flag is off.
			if(XHMailBizUtils.realInit() && !UserService.getInstance().getCurrentUser().isSalableVersionEnable()){
				sendEmailButton.setVisibility(View.VISIBLE);
				sendEmailText.setVisibility(View.VISIBLE);
			}else{
				sendEmailButton.setVisibility(View.GONE);
				sendEmailText.setVisibility(View.GONE);
			}
		}

		// Only the presence of the key is checked, so even a false HIDE_CHAT hides the section
		// here. applyPersonalCardMode later sets chattingSetting again from the value of hideChat.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(HIDE_CHAT)) {
			chattingSetting.setVisibility(View.GONE);
		}
		// 阅后即焚功能
		if (DestoryMsgHelper.getInstance().getGlobalDestroyState()) {
			// The burn-after-read row appears only when it is enabled globally. Its switch is on
			// when the stored per-user value is above 0, for example 300 after enabling, and off
			// at 0.
			destroyMsgLayout.setVisibility(View.VISIBLE);
			if (DestoryMsgHelper.getInstance().getDestroyState(imUserName) > 0) {
				destroyMsgSwitch.setChecked(true);
			}else{
				destroyMsgSwitch.setChecked(false);
			}
		} else {
			destroyMsgLayout.setVisibility(View.GONE);
		}
		// Must run after contactDetail is set, because the grade lookup uses its IM user name.
		this.setupGroupGrade();
	}

	/**
	 * Short-circuit order matters. isGroupChat is false whenever chatRoom is null, so
	 * chatRoom.isNormalGroup() is reached only with a room present.
	 */
	private void setupGroupGrade(){
		User currentUser = UserService.getInstance().getCurrentUser();
		if(!isGroupChat || !currentUser.isEnableGroupGrade() || !chatRoom.isNormalGroup()){
			groupGradeLayout.setVisibility(View.GONE);
			return;
		}
		String imName = contactDetail.getImUserName();
		// The manager calls back with the member's grade, and updateGradeView then renders it into
		// the card item and the grade layout.
		GroupGradeManager.getInstance().setUserDetailGroupGradeView(imName,chatRoom,(grade) -> updateGradeView(imName,grade));
	}

	private void updateGradeView(String imName, MemberGradeWrapperBo groupGrade){
		GroupGradeManager.getInstance().updateUserDetailGradeView(this,
				groupGrade,
				imName,
				chatRoom,
				personalCardItem,
				groupGradeLayout
				);
	}

	private void applyPersonalCardMode() {
		// 从页面跳转传来的参数
		personalCardMode = getIntent().getBooleanExtra(KEY_OF_PERSONAL_CARD_MODE, false);
		// Card mode hides chat settings, notices and the bottom bar and shows the QR code. Normal
		// mode shows chat settings for other users unless hideChat is set, and hides the QR code.
		if (personalCardMode) {
			chattingSetting.setVisibility(View.GONE);
			userNoticeLayout.setVisibility(View.GONE);
			bottomButtonContainer.setVisibility(View.GONE);
			qrCodeContainer.setVisibility(View.VISIBLE);
		} else {
			if (contactDetail.getImUserName().equals(UserService.getInstance().getCurrentUser().getImUser())) {
				chattingSetting.setVisibility(View.GONE);
			} else {
				chattingSetting.setVisibility(hideChat ? View.GONE : View.VISIBLE);
			}
			bottomButtonContainer.setVisibility(View.VISIBLE);
			userNoticeLayout.setVisibility(View.VISIBLE);
			qrCodeContainer.setVisibility(View.GONE);
		}
		// When the public-version flag is on, the notice section is hidden in both modes,
		// overriding the branches above.
		if(UserService.getInstance().getCurrentUser().isPublicVersionEnable()){
			userNoticeLayout.setVisibility(View.GONE);
		}
	}

	private void initEvent() {
		userTagContainer.setOnClickListener(this::openRemarkEditor);
		// 隐私模式
		secretMsgLayout.setOnClickListener(this::onSecretMsgClick);
		// The requested state is the inverse of the cached noDisturbEnabled. The switch and the
		// field change only in the success callback, and a failure shows the server message.
		noDisturbLayout.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void noDoubleClick(View v) {
				if (contactDetail != null) {
					boolean setState = !noDisturbEnabled;
					IMContactsService.getInstance().setNoDisturbMsgState(contactDetail.getImUserName(), setState,
							() -> {
								noDisturbSwitch.setChecked(setState);
								noDisturbEnabled = setState;
								displayToast(R.string.update_nodisturb_state);
							}, (errorCode,errMsg)-> displayToast(errMsg));
				}
			}
		});
		destroyMsgLayout.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void noDoubleClick(View v) {
				if (contactDetail != null) {
					// The current state comes from the stored per-user value, not from the switch.
					// On success the value 0 (off) or 300 (on) is saved and the switch follows.
					// Failures are only logged.
					boolean isSet = DestoryMsgHelper.getInstance().getDestroyState(contactDetail.getImUserName()) > 0;
					IMContactsService.getInstance().setChatSettings(contactDetail.getImUserName(), !isSet,
							11, () -> {
								if (isSet) {
									DestoryMsgHelper.getInstance().saveDestroyState(contactDetail.getImUserName(), 0);
									destroyMsgSwitch.setChecked(false);
								} else {
									DestoryMsgHelper.getInstance().saveDestroyState(contactDetail.getImUserName(), 300);
									destroyMsgSwitch.setChecked(true);
								}
							}, (errorCode, errMsg) -> Log.e("TAG", "noDoubleClick: " + errMsg));
				}
			}
		});

		// Opens the more-options popup anchored below the more button.
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMoreOptions(moreButton);
			}
		});
	}

	/**
	 * The editor receives the label text currently shown, which is the remark or the tags string,
	 * together with the nickname.
	 */
	private void openRemarkEditor(View v){
    	AddUserRemarkToSomeoneActivity.goActivity(this,contactDetail.getImUserName(),userRemarkTags.getText().toString(),nickname);
	}

	/**
	 * Requests the inverse of secretMsgEnabled. Success goes to onSecretMsgChanged and failure
	 * shows the server message.
	 */
	private void onSecretMsgClick(View v) {
		if (contactDetail != null) {
			IMContactsService.getInstance().setSecretMsgState(contactDetail.getImUserName(), !secretMsgEnabled,
					this::onSecretMsgChanged,
					this::showSecretMsgError
			);
		}
	}

	/**
	 * The switch is set from the old field value before the field is flipped. Reversing these two
	 * lines would set the switch back to the old state.
	 */
	private void onSecretMsgChanged() {
		secretMsgSwitch.setChecked(!secretMsgEnabled);
		secretMsgEnabled = !secretMsgEnabled;
		displayToast(R.string.update_secretmsg_state);
	}

	private void showSecretMsgError(int errorCode, String errMsg) {
		displayToast(errMsg);
	}

	/**
	 * Reads the search extra that loadUserInBackground writes on the ENTER_LOGIC path. On the
	 * other path it holds whatever the caller supplied, possibly nothing. The search_history click
	 * passes type 0.
	 */
	private void openSearchRecord(int type){
		CoupleChatSearchHelper.UserDetailInfo info = (CoupleChatSearchHelper.UserDetailInfo) getIntent().getSerializableExtra(KEY_OF_SEARCH_EXTRA);
		SearchCoupleRecordActivity.goActivity(this,type,info);
	}

	/**
	 * 加载小慧图片
	 */
	private void loadNoticeImage(String imagePath, ImageView targetImageView) {
		// Center-cropped with corner radius 10. Glide is tied to the target view's lifecycle.
		Glide.with(targetImageView).load(imagePath).apply(ImageUtil.getGlideCenterCropWithCornersOptions(10)).into(targetImageView);
	}

	/**
	 * A new dialog is built on every tap. Any button press dismisses it through
	 * dismissDialogOnConfirm.
	 */
	public void showDestroyTipDialog() {
		CommonOkayDialog dialog = new CommonOkayDialog();
		dialog.setTitle(getResources().getString(R.string.enterprise_contact_destroymsg_tv));
		dialog.setContent(getResources().getString(R.string.enterprise_contact_destroymsg_content));
		dialog.setPositiveStr(getResources().getString(R.string.i_known));
		dialog.setClickCallBack((confirm)-> dismissDialogOnConfirm(dialog, confirm));
		dialog.show(getSupportFragmentManager(),"destroyMsg");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Notices are reloaded each time the page resumes, so changes made on the notice list page
		// show up on return.
		loadNotices();
		if (ImmersionBar.hasNavigationBar(this)) {
			ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 10088 the card is reloaded, and RESULT_OK is passed on to whoever started
		// this page.
		if (requestCode == 10088) {
			this.loadPersonalCard(contactDetail.getImUserName());
			setResult(RESULT_OK);
		}
	}

	void onClick(View view) {
		switch (view.getId()) {
			case R.id.idClUserNotice:
				// The default name and the current user's own avatar are used until
				// personalCardModel has loaded, and are then replaced by the card's name and
				// avatar.
				String userName = "用户";
				String iconUrl = UserService.getInstance().getCurrentUser().getAvatarURL();
				if (personalCardModel != null) {
					userName = personalCardModel.getName();
					iconUrl = personalCardModel.getAvatarUrl();
				}
				// The notice list route receives the contact's IM name and the current chat server
				// id converted to a string.
				ARouter.getInstance().build("/noticeboard/UserPersonalNoticeListActivity")
						.withString("userId", contactDetail.getImUserName())
						.withString("companyId", "" + ChatServerService.getInstance().getCurrentChatServer().getChatServerId())
						.withString("userName", userName)
						.withString("iconUrl", iconUrl)
						.navigation();
				break;
			case R.id.ivBack:
				finish();
				break;
			case R.id.tvBtnSendEmail:
			case R.id.ivBtnSendEmail:

				XhChatReporter.Companion.clickSendMail();
				checkAndSendEmail();
				break;
			case R.id.tvBtnAudioCall:
			case R.id.ivBtnAudioCall:
                LogUtils.i("TimeAnalyze", "Enterprise contact click audio.");
				XhChatReporter.Companion.clickAudioChat();
				// The call starts only after microphone permission is granted. The video branch
				// below requests media permission the same way.
				requestMicrophonePermission(() -> onMicroPhoneOpened(view));
				break;
			case R.id.tvBtnVideoCall:
			case R.id.ivBtnVideoCall:
				XhChatReporter.Companion.clickVideoChat();
				LogUtils.i("TimeAnalyze", "Enterprise contact click video.");
				requestMediaPermission(() -> onMediaPermitted(view));
				break;
			case R.id.tvSendMsg:
			case R.id.ivSendMsg:
				// The chat screen gets the domain-qualified user name. Its title is the card's
				// remark when non-empty and the nickname otherwise, and its icon is
				// contactDetail's avatar.
				Intent in = new Intent(EnterpriseContactDetailActivity.this, CoupleChatActivity.class);
				// The chat screen expects the full address, so the "@im.example" domain is
				// appended.
				in.putExtra("username", contactDetail.getImUserName() + "@im.example");
				if (personalCardModel != null && !TextUtils.isEmpty(personalCardModel.getRemark())) {
					in.putExtra("conTitle", personalCardModel.getRemark());
				} else {
					in.putExtra("conTitle", nickname);
				}
				in.putExtra("conIcon", contactDetail.getAvatarUrl());
				startActivity(in);
				// When opened from ContactActivity, this page closes after launching the chat.
				finishIfOpenedFromContacts();
				break;
			case R.id.iv_destroymsg:
				showDestroyTipDialog();
				break;
			case R.id.avatar:
				Zoomer.zoomPhoto(EnterpriseContactDetailActivity.this, view, contactDetail.getAvatarUrl());
				break;
			case R.id.hint:
				// 隐私模式提示
				DialogAlertUtil.alert(this, R.string.hint_title, R.string.secretmsg_hint_new, (dialog, which) -> dismissDialog(dialog, which));
				break;
			case R.id.rl_clearhistory:
				clearHistory();
				break;
			case R.id.search_history:
				openSearchRecord(0);
				break;
			default:
				break;
		}
	}

	//关系簿未开启或已被拉黑时隐藏联系人操作
	private void refreshRelationState() {
		// A disabled relation book counts as blocked. The user's own card is never blocked.
		// Otherwise the blacklist is checked with the domain-qualified name. For example, with the
		// relation book on and the contact blacklisted, the settings, the bottom bar and the more
		// button are hidden and the black status shows.
		isBlocked = !UserService.getInstance().getCurrentUser().isRelationBookEnable();
        if (UserService.getInstance().getCurrentUser().getImUser().equals(contactDetail.getImUserName())) {
			isBlocked = false;
		} else if (!isBlocked) {
            if(contactDetail != null && contactDetail.getImUserName() != null && !contactDetail.getImUserName().isEmpty()) {
                isBlocked = UserBlackListService.getInstance().checkUserBlackStatus(contactDetail.getImUserName() + "@im.example");
            }
        }
		// Both branches set every one of the five views, so calling this again fully refreshes the
		// blocked layout.
		if (isBlocked) {
			contactUserSetting.setVisibility(View.GONE);
			bottomButtonContainer.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
			blackStatusText.setVisibility(View.VISIBLE);
			blackStatusIcon.setVisibility(View.VISIBLE);
		} else {
			contactUserSetting.setVisibility(View.VISIBLE);
			bottomButtonContainer.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.VISIBLE);
			blackStatusText.setVisibility(View.GONE);
			blackStatusIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * The popup is created once and kept. bindView appends entries to its function list, so an
	 * empty list must exist before the first show.
	 */
	private void showMoreOptions(View anchor) {
    	if (anchor == null){
    		return;
		}
    	if (moreOptionsPopup == null){
    		moreOptionsPopup = new MoreOptionsPopupWindow(this);
		}
		if (moreOptionsPopup.getMFunctionList() == null){
    		moreOptionsPopup.setMFunctionList(new ArrayList<>());
		}
		// A popup that is already open is dismissed and then shown again at the anchor.
		if (moreOptionsPopup.isShowing()){
    		moreOptionsPopup.dismiss();
		}
		moreOptionsPopup.showAsDropDown(anchor);
	}

	/**
	 * Starts the rotating loading animation on the spinner view.
	 */
	private void showLoadingAnimation() {
		loadingView.setVisibility(View.VISIBLE);
		Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		loadingView.startAnimation(loadAnimation);
	}

    /**
     * Clearing the animation along with hiding the view stops the rotation.
     */
    private void hideLoadingIcon() {
		loadingView.setVisibility(View.GONE);
		loadingView.clearAnimation();
	}

	private void loadPersonalCard(String imUserName) {
		//服务端版本为空时从企业通讯录加载
		if (TextUtils.isEmpty(userService.getCurrentUser().getCurrentServerVersion())){
			// Both branches fill personalCardItem and end in hideLoadingDelayed. Only the network
			// branch also loads the QR code and the remark label.
			this.loadBranchUserDetail(imUserName);
		} else {
			this.loadPersonalCardFromNetwork(imUserName);
		}
	}

	/**
	 * Success callback of getSecretMsgStateByImName. It keeps the cached flag and the switch in
	 * step.
	 */
	private void setSecretMsgChecked(boolean isChecked) {
        secretMsgEnabled = isChecked;
        secretMsgSwitch.setChecked(isChecked);
    }

	/**
	 * 从通讯录页面打开时返回结果并关闭页面
	 */
	private void finishIfOpenedFromContacts() {
		// Compares the OPENED_ACTIVITY extra with ContactActivity's simple class name. On a match
		// the page returns RESULT_OK and finishes. The message, audio and video actions call this
		// after they launch.
		String activityType = getIntent().getStringExtra(OPENED_ACTIVITY);
		if (ContactActivity.class.getSimpleName().equals(activityType)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Two nested lookups. If the sender has no default mailbox, the prepare page opens with
	 * showType 1. If the recipient has none, it opens with showType 2. Otherwise WriteMailActivity
	 * opens with a MailBox built from the sender's config id and address and the recipient's
	 * address.
	 */
	private void checkAndSendEmail() {
		MailPresenter mailPresenter = new MailPresenter(ArtUtils.obtainAppComponentFromContext(this));
		mailPresenter.checkUserDefaultEmail(ChatServerService.getInstance().getCurrentChatServerId(),
				UserService.getInstance().getCurrentUser().getImUser(),
				(mail) -> {
					if (mail == null) {
						ARouter.getInstance().build("/mail/prepare/send").withInt("showType", 1).navigation();
					} else {
						mailPresenter.checkUserDefaultEmail(ChatServerService.getInstance().getCurrentChatServerId(),
								contactDetail.getImUserName(),
								(userMail) -> {
									if (userMail == null) {
										ARouter.getInstance().build("/mail/prepare/send").withInt("showType", 2).navigation();
									} else {
										Intent intent = new Intent(EnterpriseContactDetailActivity.this, WriteMailActivity.class);
										MailBox mailBox = new MailBox();
										mailBox.confId = mail.id;
										mailBox.receiveAddress = userMail.mailAccount;
										mailBox.sendFrom = mail.mailAccount;
										intent.putExtra("data", mailBox);
										startActivity(intent);
									}
								});
					}
				});
	}

	/**
	 * Dials the card's mobile number after requesting phone permission.
	 */
	private void onMobileNumberClick(PersonalCardViewModel viewModel, View v) {
		this.requestPhonePermission(viewModel.getMobile());
	}

	private void buildShareDialog(PersonalCardViewModel viewModel) {
		ZenmeToCommonShareDialog.ShareDataBean shareDataBean = new ZenmeToCommonShareDialog.ShareDataBean();
		// These share type ids match the branches in onShareItemClick: 0 is a conversation, 3 and
		// 2 are the two WeChat scenes, and 7 is email.
		shareDataBean.orders = new Integer[]{0, 3, 2, 7};
		shareDataBean.title = "您好，这是"+viewModel.getName() + "的名片";


		shareDataBean.desc = viewModel.getName();
		shareDataBean.source = viewModel.getCompanyName();
		shareDataBean.imgUrl = viewModel.getAvatarUrl();
		shareDataBean.url = viewModel.getShareUrl();
		shareDataBean.department = viewModel.getBranches();
		// Any exception from the builder is swallowed, leaving shareDialog unchanged.
		try {
			shareDialog = new ZenmeToCommonShareDialog.Builder()
					.addShareType(shareDataBean)
					.setShareNoticeBoardType(6)
					.setItemClickListener((type) -> onShareItemClick(viewModel, shareDataBean,type))
					.build();
		}catch (Exception e){}
	}

	/**
	 * Types 3 and 2 load the avatar as a Bitmap and then call shareToWeChat with scene 1 or 0. In
	 * the WeChat open SDK these are the timeline and session scenes. Both types first check that
	 * WeChat is installed. Types not listed here are ignored.
	 */
	private void onShareItemClick(PersonalCardViewModel viewModel, ZenmeToCommonShareDialog.ShareDataBean shareDataBean,int type) {
		if (type == 3) {
			if (AbstractCommonWebActivity.isWeChatIsAvailable(EnterpriseContactDetailActivity.this)) {
				GlideApp.with(this)
						.asBitmap()
						.load(viewModel.getAvatarUrl())
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
								shareToWeChat(1, resource, viewModel);
							}
						});
			} else {
				showToast(getString(R.string.wechat_notinstall));
			}
		} else if (type == 2) {
			if (AbstractCommonWebActivity.isWeChatIsAvailable(EnterpriseContactDetailActivity.this)) {
				GlideApp.with(this)
						.asBitmap()
						.load(viewModel.getAvatarUrl())
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
								shareToWeChat(0, resource, viewModel);
							}
						});
			} else {
				showToast(getString(R.string.wechat_notinstall));
			}
		} else if (type == 0) {
			//转发个人名片到会话
			Intent intent = new Intent(EnterpriseContactDetailActivity.this, ShareConversationListActivity.class);
			// Operation code 10 and the card view model are passed to the conversation picker. The
			// other-user key is added only when the card is not the user's own.
			intent.putExtra("extra_operation_code", 10);
			//如果是他人名片才传值
			if(!contactDetail.getImUserName().equals(UserService.getInstance().getCurrentUser().getImUser())){
				intent.putExtra("OPERATION_SEND_OTHER_PERSONAL_CARD_KEY", contactDetail.getImUserName());
			}
			intent.putExtra("OPERATION_SEND_PERSONAL_CARD_KEY", viewModel);
			startActivity(intent);
		}else if(type == 7){
			//分享到邮箱
			String title = shareDataBean.title;
			String name = shareDataBean.desc;
			String company = shareDataBean.source;
			String url = shareDataBean.url;
			String contentTxt = title+"<br/>姓名："+name+"<br/>公司："+company+"<br/>"+url;
			XHMailBizUtils.shareEmail(EnterpriseContactDetailActivity.this,ChatServerService.getInstance().getCurrentChatServerId(),UserService.getInstance().getCurrentUser().getImUser(),contentTxt);
		}
	}

	/**
	 * The request carries the session token and the target IM name. It reads only from the
	 * network, writes no cache and shows a toast on error. The pojo is mapped to a view model on
	 * the main thread, and the subscription is added to compositeDisposable.
	 */
	private void loadPersonalCardFromNetwork(String imUserName) {
		HashMap<String, String> map = new HashMap<>();
		map.put("token", userService.getCurrentUserToken());
		map.put("im_username", imUserName);
		Disposable disposable = RxRetrofitEnhancer.Builder.newBuilder(this)
				.onlyReadNetwork()
				.dontWriteCache()
				.errorToastShown(true)
				.build()
				.loadData(this.dataSource.loadPersonalCardDetail(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.onTerminateDetach()
				.map(MyPersonalCardPresenter::transformPersonalCardPojoToViewModel)
				.subscribe(viewModel -> onPersonalCardLoaded(imUserName, viewModel),
						this::onPersonalCardError);
		compositeDisposable.add(disposable);
	}

	private void loadBranchUserDetail(String imUserName) {
		// unsafeCreate wraps the callback-based detailUser in an Observable. emitUser or
		// emitUserError then drive the observer directly.
		Disposable disposable = Observable.<BranchUser>unsafeCreate(observer -> EnterpriseContactDetailActivity.fetchBranchUser(imUserName, observer))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.onTerminateDetach()
				.map(MyPersonalCardPresenter::transformBranchUserToViewModel)
				.subscribe(viewModel -> onBranchUserLoaded(imUserName, viewModel),
						this::onBranchUserError);
		compositeDisposable.add(disposable);
	}

	/**
	 * Static, so the Observable body holds no reference to the activity. Success and error each go
	 * to one emit helper.
	 */
	private static void fetchBranchUser(String imUserName, Observer<? super BranchUser> observer){
		EnterpriseContactService.getInstance().detailUser(imUserName, (resultBu) -> EnterpriseContactDetailActivity.emitUser(observer, resultBu), (errCode,errMsg)-> EnterpriseContactDetailActivity.emitUserError(observer,errCode,errMsg));
	}

	/**
	 * Emits exactly one user and then completes, so the map and subscribe steps run once.
	 */
	private static void emitUser(Observer<? super BranchUser> observer, BranchUser user) {
		observer.onNext(user);
		observer.onComplete();
	}

	/**
	 * Only the message survives in the Throwable, and the error code is dropped.
	 */
	private static void emitUserError(Observer<? super BranchUser> observer, int errCode, String errMsg) {
		observer.onError(new Throwable(errMsg));
	}

	/**
	 * A failure is logged and the spinner is hidden, and the card keeps whatever it showed before.
	 */
	private void onBranchUserError(Throwable throwable) throws Exception {
		LogUtils.v(TAG, "loadPersonalInfo onError: " + throwable.getLocalizedMessage());
		this.hideLoadingDelayed();
	}

	/**
	 * Directory-path counterpart of onPersonalCardLoaded. It sets no QR code or remark label, but
	 * it does fetch the contact's default email.
	 */
	private void onBranchUserLoaded(String imUserName, PersonalCardViewModel viewModel) throws Exception {
		this.personalCardModel = viewModel;
		this.buildShareDialog(viewModel);
		personalCardItem.setViewModel(viewModel, this.isBlocked);
		personalCardItem.setOnMobileClickListener((v)-> onMobileNumberClickCard(viewModel,v));
		//只有支持邮箱才请求
		if(XHMailBizUtils.realInit()) {
			// The email lookup runs only when the mail module reports it is initialised.
			loadDefaultEmail();
		}
		this.hideLoadingDelayed();
		// Other screens hear of the contact's possibly new avatar through this EventBus event.
		EventBus.getDefault().post(new UpdateUserAvatarEvent(imUserName, viewModel.getAvatarUrl()));
	}

	/**
	 * Same action as onMobileNumberClick, bound on the directory-loaded path.
	 */
	private void onMobileNumberClickCard(PersonalCardViewModel viewModel, View v){
		this.requestPhonePermission(viewModel.getMobile());
	}

	/**
	 * Subscribed on io and observed on main. A null mail never reaches setEmailAddress because
	 * emitMail skips it.
	 */
	private void loadDefaultEmail() {
		Disposable disposable = Observable.<Mail>unsafeCreate(observer -> checkUserDefaultEmail(observer))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.onTerminateDetach()
				.subscribe(this::setEmailAddress, EnterpriseContactDetailActivity::logEmailError);
		compositeDisposable.add(disposable);
	}

	/**
	 * The result arrives through MailPresenter's callback and is forwarded to the observer by
	 * emitMail.
	 */
	private void checkUserDefaultEmail(Observer<? super Mail> observer){
		ChatServerService.getInstance().getCurrentChatServerId();
		MailPresenter mailPresenter = new MailPresenter(ArtUtils.obtainAppComponentFromContext(this));
		mailPresenter.checkUserDefaultEmail(ChatServerService.getInstance().getCurrentChatServer().getChatServerId(),
				contactDetail.getImUserName(),
				(mail) -> emitMail(observer, mail));
	}

	/**
	 * Runs on the main thread, and only with a non-null Mail.
	 */
	private void setEmailAddress(Mail mail) throws Exception {
		personalCardItem.setEmailAddress(mail.mailAccount);
	}

	/**
	 * Email lookup errors are only logged, and the card keeps its current email field.
	 */
	private static void logEmailError(Throwable error) throws Exception {
		LogUtils.v(TAG, "checkEmailAgain onError: " + error.getLocalizedMessage());
	}

	/**
	 * Unlike the directory path, this one also loads the QR code image and sets the remark label.
	 */
	private void onPersonalCardLoaded(String imUserName, PersonalCardViewModel viewModel) throws Exception {
		this.personalCardModel = viewModel;
		this.buildShareDialog(viewModel);
		personalCardItem.setViewModel(viewModel, this.isBlocked);
		Glide.with(this).load(viewModel.getQrCodeUrl()).into(qrCodeImage);
		personalCardItem.setOnMobileClickListener((v)-> onMobileNumberClick(viewModel,v));
		this.hideLoadingDelayed();
		// Label priority is the remark first, then the tags string. When both are empty the
		// remark, an empty value, is written.
		if (!TextUtils.isEmpty(viewModel.getRemark())) {
			userRemarkTags.setText(viewModel.getRemark());
		} else if (!TextUtils.isEmpty(viewModel.getToTagsStr())) {
			userRemarkTags.setText(viewModel.getToTagsStr());
		} else if(TextUtils.isEmpty(viewModel.getRemark())){
			userRemarkTags.setText(viewModel.getRemark());
		}
		EventBus.getDefault().post(new UpdateUserAvatarEvent(imUserName, viewModel.getAvatarUrl()));
	}

	/**
	 * A failure is logged and the spinner is hidden, and personalCardModel keeps its previous
	 * value.
	 */
	private void onPersonalCardError(Throwable throwable) throws Exception {
		LogUtils.v(TAG, "loadMyPersonalCardDetail onError: " + throwable.getLocalizedMessage());
		this.hideLoadingDelayed();
	}

	/**
	 * The spinner is hidden 500 ms later through a post on the loading view itself.
	 */
	private void hideLoadingDelayed() {
		loadingView.postDelayed(() -> hideLoadingIcon(), 500);
	}

	/**
	 * The call is started first, and the page finishes afterwards only when opened from
	 * ContactActivity.
	 */
	private void onMediaPermitted(View view) {
		startCall(view);
		finishIfOpenedFromContacts();
	}

	private void onMicroPhoneOpened(View view) {
		startCall(view);
		finishIfOpenedFromContacts();
	}

	/**
	 * 发起音视频通话，点击的是语音按钮时为语音通话
	 */
	private void startCall(View view) {
		// The callee, avatar and display name all come from contactDetail and nickname.
		String imUserName = contactDetail.getImUserName();
		// Any other clicked id, including both video controls, gives a video call.
		boolean isAudio = view.getId() == R.id.ivBtnAudioCall || view.getId() == R.id.tvBtnAudioCall;
		// The originating chat info is saved before the call service is reached through the
		// ARouter "/service/appjump" route.
		ChatServerService.getInstance().saveCallOriginChatInfo();
		((ActionJumpService) ARouter.getInstance().build("/service/appjump").navigation())
				.doCall(this, isAudio, imUserName, contactDetail.getAvatarUrl(), nickname);
	}


	/**
	 * Click handler for the privacy hint alert. It only closes the dialog.
	 */
	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Does nothing until initData has set contactDetail. Each call adds a new subscription to
	 * compositeDisposable.
	 */
	private void loadNotices() {
    	if (contactDetail == null){
    		return;
		}
    	Disposable disposable = EnterpriseContactService.getInstance().subscribeNoticePictures(contactDetail.getImUserName(), (pojo) -> showNotices(pojo));
		compositeDisposable.add(disposable);
	}

	private void showNotices(NoticeBoardUserImagePojo pojo){
		TransitionManager.beginDelayedTransition(userNoticeLayout);
		// A data value of 0 shows the no-notices state and disables the section. Any other value
		// shows either the media thumbnails or the no-media text.
		int shouW = pojo.getData();
		if(shouW == 0){
			userNoticeLayout.setEnabled(false);
			enterIcon.setVisibility(View.GONE);
			noticeEmptyIcon.setVisibility(View.GONE);
			noticeEmptyText.setText("该用户还没发过公告哦");
			noticeEmptyGroup.setVisibility(View.VISIBLE);
			noticeGroup.setVisibility(View.GONE);
		} else {
			userNoticeLayout.setEnabled(true);
			enterIcon.setVisibility(View.VISIBLE);
			// A null or empty value list shows the empty text with the thumbnail group made
			// INVISIBLE, so it still takes up layout space.
			List<NoticeBoardUserImagePojo.ValueBean> valueBeans = pojo.getValue();
			if (null == valueBeans || valueBeans.size() <= 0) {
				noticeEmptyText.setText("暂无图片或视频");
				noticeEmptyGroup.setVisibility(View.VISIBLE);
				noticeGroup.setVisibility(View.INVISIBLE);
			} else {
				//展示在用户详情上,只展示四条内容
				List<String> filepaths = new ArrayList<>();
				List<Integer> fileTypes = new ArrayList<>();
				for (NoticeBoardUserImagePojo.ValueBean noticeBean : valueBeans) {
					// Only file types 1 and 2 contribute paths. The size check runs after a whole
					// bean is added. For example, beans with 3 and then 2 paths give 5 collected
					// paths before the loop stops, and only the first 4 are shown.
					if (1 == noticeBean.getFileType() || 2 == noticeBean.getFileType()) {
						List<String> paths = noticeBean.getFilePath();
						for (String filepath : paths) {
							filepaths.add(filepath);
							fileTypes.add(noticeBean.getFileType());
						}
						if (filepaths.size() >= MAX_IMAGE_SIZE) {
							break;
						}
					}
				}
				if(filepaths.size() == 0){
					noticeEmptyText.setText("暂无图片或视频");
					noticeEmptyGroup.setVisibility(View.VISIBLE);
					noticeGroup.setVisibility(View.GONE);
					noticeEmptyIcon.setVisibility(View.VISIBLE);
					return;
				}
				noticeEmptyGroup.setVisibility(View.GONE);
				noticeGroup.setVisibility(View.VISIBLE);
				/*现在只展示4个*/
				for (int i = 0; i < MAX_IMAGE_SIZE; i++) {
					// When fewer than four paths exist, the remaining slots are left untouched.
					if (i >= filepaths.size()) {
						break;
					}
					String imageUrl;
					// Each notice path is relative and is joined directly onto
					// HttpConstants.BASE_URL.
					imageUrl = HttpConstants.BASE_URL + filepaths.get(i);
					switch (i) {
						case 0:
							loadNoticeImage(imageUrl, noticeImage1);
							break;
						case 1:
							loadNoticeImage(imageUrl, noticeImage2);
							break;
						case 2:
							loadNoticeImage(imageUrl, noticeImage3);
							break;
						case 3:
							loadNoticeImage(imageUrl, noticeImage4);
							break;
						default:
					}
				}
			}
		}
	}

	/**
	 * Error sink for the secret-message state lookup. Both arguments are ignored.
	 */
	private static void discardArgsImpl(Object o, Object o1) {
		Nil.doNothing(o, o1);
	}

	/**
	 * Error sink for the no-disturb state lookup. Both arguments are ignored.
	 */
	private static void discardArgsPairImpl(Object o, Object o1) {
		Nil.doNothing(o, o1);
	}

	/**
	 * Returns null where Kotlin expects Unit, and dismisses whatever button was pressed.
	 */
	private static Unit dismissDialogOnConfirm(CommonOkayDialog dialog, Boolean confirmed) {
		dialog.dismissAllowingStateLoss();
		return null;
	}

	/**
	 * Starts the page with the basic extras. The caller does not get a result back.
	 */
	public static void goActivity(Context context, boolean enterLogic, boolean hideChat, String chattingTargetAtDomain,
			String targetUserNickName, String targetUserName, ChatRoomEntity chatRoom) {
		Intent intent = new Intent(context, EnterpriseContactDetailActivity.class);
		intent.putExtra(HIDE_CHAT, hideChat);
		intent.putExtra(ROOM_ENTITY, chatRoom);
		intent.putExtra(ACCOUNT, targetUserName);
		intent.putExtra(TARGET_USER_NICKNAME, targetUserNickName);
		intent.putExtra(ENTER_LOGIC, enterLogic);
		intent.putExtra(CHATTING_TARGET_ATDOMAIN, chattingTargetAtDomain);
		context.startActivity(intent);
	}

	/**
	 * Same as the basic overload, plus UPDATE_CONVERSATION, which makes loadUserInBackground
	 * always post a conversation refresh.
	 */
	public static void goActivity(Context context, boolean enterLogic, boolean hideChat, String chattingTargetAtDomain,
			String targetUserNickName, String targetUserName, ChatRoomEntity chatRoom, boolean updateConversation) {
		Intent intent = new Intent(context, EnterpriseContactDetailActivity.class);
		intent.putExtra(HIDE_CHAT, hideChat);
		intent.putExtra(ROOM_ENTITY, chatRoom);
		intent.putExtra(UPDATE_CONVERSATION, updateConversation);
		intent.putExtra(ACCOUNT, targetUserName);
		intent.putExtra(TARGET_USER_NICKNAME, targetUserNickName);
		intent.putExtra(ENTER_LOGIC, enterLogic);
		intent.putExtra(CHATTING_TARGET_ATDOMAIN, chattingTargetAtDomain);
		context.startActivity(intent);
	}

	/**
	 * Same as the basic overload, plus the personal-card-mode flag read by applyPersonalCardMode.
	 */
	public static void goActivity(Context context, boolean enterLogic, boolean hideChat, boolean personalCardMode,
			String chattingTargetAtDomain, String targetUserNickName, String targetUserName, ChatRoomEntity chatRoom) {
		Intent intent = new Intent(context, EnterpriseContactDetailActivity.class);
		intent.putExtra(HIDE_CHAT, hideChat);
		intent.putExtra(KEY_OF_PERSONAL_CARD_MODE, personalCardMode);
		intent.putExtra(ROOM_ENTITY, chatRoom);
		intent.putExtra(ACCOUNT, targetUserName);
		intent.putExtra(TARGET_USER_NICKNAME, targetUserNickName);
		intent.putExtra(ENTER_LOGIC, enterLogic);
		intent.putExtra(CHATTING_TARGET_ATDOMAIN, chattingTargetAtDomain);
		context.startActivity(intent);
	}

	/**
	 * Starts the page for a result. finishIfOpenedFromContacts and onActivityResult may later set
	 * RESULT_OK.
	 */
	public static void goActivity(Activity context, int requestCode, boolean enterLogic, boolean hideChat,
			String chattingTargetAtDomain, String targetUserNickName, String targetUserName, ChatRoomEntity chatRoom) {
		Intent intent = new Intent(context, EnterpriseContactDetailActivity.class);
		intent.putExtra(HIDE_CHAT, hideChat);
		intent.putExtra(ROOM_ENTITY, chatRoom);
		intent.putExtra(ACCOUNT, targetUserName);
		intent.putExtra(TARGET_USER_NICKNAME, targetUserNickName);
		intent.putExtra(ENTER_LOGIC, enterLogic);
		intent.putExtra(CHATTING_TARGET_ATDOMAIN, chattingTargetAtDomain);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Like the for-result overload, plus ALL_FOR_ONE, which can add the all-to-one entry to the
	 * more-options popup.
	 */
	public static void goActivity(Activity context, int requestCode, boolean enterLogic, boolean hideChat,
			String chattingTargetAtDomain, String targetUserNickName, String targetUserName, ChatRoomEntity chatRoom,
			boolean isShowAllForOne) {
		Intent intent = new Intent(context, EnterpriseContactDetailActivity.class);
		intent.putExtra(HIDE_CHAT, hideChat);
		intent.putExtra(ROOM_ENTITY, chatRoom);
		intent.putExtra(ACCOUNT, targetUserName);
		intent.putExtra(TARGET_USER_NICKNAME, targetUserNickName);
		intent.putExtra(ENTER_LOGIC, enterLogic);
		intent.putExtra(CHATTING_TARGET_ATDOMAIN, chattingTargetAtDomain);
		intent.putExtra(ALL_FOR_ONE, isShowAllForOne);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Inner class, so its handlers reach the activity's contactDetail, shareDialog and flags.
	 */
	private class MoreOptionsPopupWindow extends ExtraFunctionPopupWindow {


		public MoreOptionsPopupWindow(@NonNull Activity activity) {
			super(activity);
		}

		/**
		 * bindView adds the entries to the list owned by the popup, which showMoreOptions created
		 * empty.
		 */
		@Override
		protected void bindView(@Nullable GenericViewHolder holder) {
			super.bindView(holder);
			ExtraFunction reportFunction = new ExtraFunction(R.drawable.icon_user_info_report, Cxt.getStr(R.string.report)
					, this::onReportClick);
			ExtraFunction shareFunction = new ExtraFunction(R.drawable.share, Cxt.getStr(R.string.share)
					, this::onShareClick);
			ExtraFunction allToOneFunction = new ExtraFunction(R.drawable.icon_all_to_one, Cxt.getStr(R.string.user_im_moretoone_info_title)
					, this::onAllToOneClick);
			// Report and share are always added. All-to-one is added only outside group chat,
			// never on the user's own card, and only when showAllForOne is set.
			ArrayList<ExtraFunction> functionList = getMFunctionList();
			functionList.add(reportFunction);
			functionList.add(shareFunction);
			//自己不能跟自己拼成一键进单聊
			if (!isGroupChat && contactDetail != null && !contactDetail.getImUserName().equals(UserService.getInstance().getCurrentImUserName()) && showAllForOne){
				functionList.add(allToOneFunction);
			}

		}

		private Unit onReportClick() {
			reportUser();
			return null;
		}

		/**
		 * Does nothing until a card load has built shareDialog. Otherwise it dismisses the dialog
		 * and shows it again.
		 */
		private Unit onShareClick() {
			if (shareDialog != null) {
				shareDialog.dismiss();
				shareDialog.show(getSupportFragmentManager(), "");
			}
			return null;
		}

		/**
		 * The page finishes before the event is posted, so a subscriber handles the all-to-one
		 * entrance without this page.
		 */
		private Unit onAllToOneClick() {
			finish();
			EventBus.getDefault().post(AllToOneEntranceEvent.newInstance());
			return null;
		}

	}

	/**
	 * Passed to runOnUiThread by onClearHistoryConfirmed to close the loading dialog.
	 */
	private void dismissLoadingDialog2(){
		dismissLoading();
	}

	/**
	 * A cancel does nothing. A confirm shows loading and deletes the local history with this
	 * contact.
	 */
	private Unit onClearHistoryConfirmed(Boolean isConfirmed) {
		if (isConfirmed) {
			showLoading();
			IMChatDataDao.getInstance().deleteHistory(userService.getCurrentImUserName(), contactDetail.getImUserName(),(ret)->{
				// The conversation entry is cleared and ClearHistorys is posted only when the
				// callback result is a non-empty List.
				if (ret instanceof List) {
					if (CommonUtils.isListNotEmpty((List) ret)) {
						IMChatDataDao.getInstance().clearChatConvertion(userService.getCurrentImUserName(), ChatServerService.getInstance().getCurrentChatServerId(), contactDetail.getImUserName() + "@im.example");
						EventBus.getDefault().post(new ClearHistorys());
					}
				}
				// The loading dialog is closed on the UI thread whatever the result was, because
				// the callback may not run on it.
				runOnUiThread(this::dismissLoadingDialog2);
			});
		}
		return null;
	}

	/**
	 * Does nothing without contactDetail. The report route always marks the report as not coming
	 * from a group.
	 */
	private void reportUser(){
    	if (contactDetail == null){
    		return;
		}
		ARouter.getInstance().build("/me/report")
				.withString("report_im_user_name", contactDetail.getImUserName())
				.withString("report_target_name", contactDetail.getNickname())
				.withBoolean("is_from_group", false)
				.navigation();
	}


	/**
	 * The title differs for the user's own card and for someone else's. The description carries
	 * the name and company, and the page URL is the card's share URL.
	 */
	private void shareToWeChat(int type, Bitmap imgBitmap, PersonalCardViewModel viewModel) {
		String from = contactDetail.getImUserName().equals(UserService.getInstance().getCurrentUser().getImUser())
				? "您好,这是我的名片"
				: "您好,这是" + viewModel.getName() + "的名片";
		String shareName = "姓名:" + viewModel.getName() + "\n公司:" + viewModel.getCompanyName();
		String shareImage = viewModel.getShareUrl();

		//第一步：将APP注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The app must be registered with the API before sendReq.
		api.registerApp("YOUR_WECHAT_APP_ID");

		//第二步：初始化WXWebPageObject，填写url
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = shareImage;

		//第三步：用WXWebPageObject对象的引用初始化一个WXMediaMessage，设置标题和描述
		WXMediaMessage webPageMessage = new WXMediaMessage(webpageObject);
		webPageMessage.title = from;
		webPageMessage.description = shareName;
		//第四步：构造Request将相应的信息发给微信
		if (imgBitmap == null) {
			// When no bitmap was supplied, the launcher icon is used instead. Either way the
			// thumbnail is scaled to 120 by 120.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
			webPageMessage.setThumbImage(thumbBmp);
		} else {
			imgBitmap = Bitmap.createScaledBitmap(imgBitmap, 120, 120, true);
			webPageMessage.setThumbImage(imgBitmap);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		//transaction字段用于唯一标识一个请求
		req.transaction = "webpage" + System.currentTimeMillis();
		// The transaction id is made from the current time in milliseconds, so separate shares use
		// different ids. The scene is whatever onShareItemClick passed in.
		req.message = webPageMessage;
		//微信分享朋友圈传：WXSceneTimeline,微信分享好友传：WXSceneSession;
		req.scene = type;
		//发起请求
		api.sendReq(req);
	}

	/**
	 * A null mail emits nothing, so the stream neither emits nor completes until it is disposed.
	 */
	private static void emitMail(Observer<? super Mail> observer, Mail mail) {
		if(mail != null){
			observer.onNext(mail);
			observer.onComplete();
		}
	}

}
