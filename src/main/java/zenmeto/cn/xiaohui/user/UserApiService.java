/*
 * Wraps the account-server requests an Android client makes for sign-up, sign-in, account
 * switching, profile edits, verification codes, push registration and logout, and turns their JSON
 * answers into stored user state. Each request is built with a fluent wrapper aimed at the current
 * chat server, a caller-given server URL or the HotTub host. Its success and failure lambdas hand
 * off to private handlers further down. Sign-in handlers write the profile into a per-user
 * key-value store keyed "<chatServerId>_<imUser>", then switch UserService and ChatServerService
 * to that user before loading skin and notifying the caller. Logout runs the reverse, unloading
 * the user and clearing service caches; the class itself is a lazily created singleton with no
 * per-call fields.
 */
package zenmeto.cn.xiaohui.user;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zenmeto.cn.xiaohui.audiovideocall.event.VideoCallCancelFloatWindowEvent;
import zenmeto.cn.xiaohui.bean.LoginDomainInfo;
import zenmeto.cn.xiaohui.bean.event.LoadUserInfoEvent;
import zenmeto.cn.xiaohui.bean.event.LogoutEvent;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccountService;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.GetXiaohuiListService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SshDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.SiteAccountService;
import zenmeto.cn.xiaohui.cof.ben.Optional;
import zenmeto.cn.xiaohui.cof.http.AbstractMyErrorConsumer;
import zenmeto.cn.xiaohui.cof.http.NetworkManager;
import zenmeto.cn.xiaohui.cof.http.ResponseTransformer;
import zenmeto.cn.xiaohui.cof.util.DateUtils;
import zenmeto.cn.xiaohui.cof.util.FileUtil;
import zenmeto.cn.xiaohui.cof.util.SchedulerProvider;
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;
import zenmeto.cn.xiaohui.crashreport.BuglyManager;
import zenmeto.cn.xiaohui.dialog.XuFeiTipDialog;
import zenmeto.cn.xiaohui.gongfu.api.GongFuApiService;
import zenmeto.cn.xiaohui.helper.AccountAuthHelper;
import zenmeto.cn.xiaohui.im.AbstractFilePreviewActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.chatlet.ChatletService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.MessageReadStatusProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.report.ReportHelper;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AppManager;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.system.serverversion.ServerVersion;
import zenmeto.cn.xiaohui.system.serverversion.ServerVersionUtils;
import zenmeto.cn.xiaohui.upcoming.UpcomingService;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FaceServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;
import zenmeto.com.xhbizlib.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口
 * 登录，注册，获取手机验证码
 */
public class UserApiService {
	private static final String TAG = "UserApiService";
	/**
	 * Set once by getInstance and never reset.
	 */
	private static UserApiService instance;

	/**
	 * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
	 * second test inside the class lock stops two threads that both saw null from each
	 * constructing one.
	 */
	public static UserApiService getInstance() {
		if(instance == null){
			synchronized (UserApiService.class) {
				if(instance == null){
					instance = new UserApiService();
				}
			}
		}
		return instance;
	}

	/**
	 * Closes all chat connections first, then runs the local and server-side teardown in
	 * performLogout; any exception thrown there is only logged, so logout returns normally even if
	 * a teardown step fails partway through.
	 */
	public void logout() {
        CommonMessageService.getInstance().logoutAll();
        try{
			performLogout();
		}catch (Exception e){
        	LogUtils.e(TAG,e);
		}

	}

	/**
	 * 注册接口
	 * @param mobile 手机号码
	 */
	public void register(final String chatServerApi, String mobile, final ReqCallback callBack, final BizFailListener failCallback) {
        // Targets the server URL passed by the caller rather than the current chat server; the
        // caller's listener receives the raw response, while failures are reduced to code and
        // message by onRegisterFail.
        ChatServerRequest.build(chatServerApi)
                .url("/business/user/register")
                .param("platform_type", 1)
                .param("mobile", mobile)
                .success(callBack)
				.fail(response -> onRegisterFail(failCallback, response))
                .post();
    }

	// 我的云帐号
	public void clearCloudAccountCache() {
		// Called from performLogout, so each of these nine account-related caches is emptied on
		// every logout.
		DesktopService.getInstance().clearCache();
		DesktopGroupService.getInstance().clearCache();
		SiteAccountService.getInstance().clearCache();
		CloundDeskFileService.getInstance().clearCache();
		OnLookService.getInstance().clearCache();
		SshDesktopService.getInstance().clearCache();
		VncDesktopService.getInstance().clearCache();
		VideoMeetingService.getInstance().clearCache();
		ChatletService.getInstance().clearCache();
	}

	public void resetPassword(String mobile, String VerifiCode, final String newPassword, final BizIgnoreResultListener successCallback, final BizFailListener failCallback){
		// Uses the default chat server host; success and failure are only forwarded to the caller
		// and no local state is written.
		ChatServerRequest.build()
				.url("/business/user/resetpassword")
				.param("password",newPassword)
				.param("code",VerifiCode)
				.param("mobile",mobile)
				.success(callback -> onResetPasswordSuccess(successCallback, callback))
				.fail(callback -> onResetPasswordFail(failCallback, callback))
				.post();
	}

	// 获取IC短信验证码
	public void sendCode(String mobile, final BizIgnoreResultListener successCallback, final BizFailListener failCallback) {
		// Sent through the HotTub host builder, unlike the overload below, which posts to a
		// caller-given chat server host.
		HotTubRestRequest.build()
				.url("/hottub/sms/senduso")
				.param("mobile",mobile)
				.success(callBack -> onSendCodeSuccess(successCallback, callBack))
				.fail(callback -> onSendCodeFail(failCallback, callback))
				.post();
	}

	// 根据IC获取当前用户信息
	public void getDomainLogin(String mobile, String code,final CallBack<List<LoginDomainInfo>> successCallback, final BizFailListener failCallback) {
		// Exchanges mobile and SMS code for the list of domains this user can enter; the list is
		// parsed inline here, while accountDomainLogin does the same parsing in
		// onDomainLoginSuccess.
		HotTubRestRequest.build()
				.url("/hottub/chatserver/user/uso/login")
				.param("mobile",mobile)
				.param("code",code)
				.success(new ReqCallback() {
                    @Override
                    public void callback(JsonRestResponse callBack) {
                        LogUtils.v("getDomainLogin", "success");
						// A missing "data" array leaves the list empty, so the caller always
						// receives a list and never null.
						JSONArray jsonArray = callBack.optJSONArray("data");
						List<LoginDomainInfo> loginDomainInfos = new ArrayList<>();
						if (jsonArray != null) {
							for (int i =0;i<jsonArray.length();i++) {
								JSONObject jsonObject = jsonArray.optJSONObject(i);
								// Each entry comes from the Parcelable creator fed a freshly
								// obtained Parcel, then every field is set from the JSON entry;
								// optString, optLong and optBoolean give "", 0 and false when a
								// key is absent.
								LoginDomainInfo loginDomainInfo = LoginDomainInfo.CREATOR.createFromParcel(Parcel.obtain());
								loginDomainInfo.setUid(jsonObject.optString("uid"));
								loginDomainInfo.setDomain(jsonObject.optString("domain"));
								loginDomainInfo.setImUserName(jsonObject.optString("im_user_name"));
								loginDomainInfo.setImUserPwd(jsonObject.optString("im_user_pwd"));
								loginDomainInfo.setChatserverId(jsonObject.optLong("chatserver_id"));
								loginDomainInfo.setChatserverApi(jsonObject.optString("chatserver_api"));
								loginDomainInfo.setRecommend_image(jsonObject.optString("recommend_image"));
								loginDomainInfo.setUpdatedAt(jsonObject.optString("updated_at"));
								loginDomainInfo.setTacit(jsonObject.optBoolean("tacit"));
								loginDomainInfos.add(loginDomainInfo);
							}
						}
						// Called once with the whole list, after all entries are parsed.
						successCallback.onCallBack(loginDomainInfos);
                    }
                }).fail(callback -> onGetDomainLoginFail(failCallback, callback)).post();
	}

	// 根据账号获取当前用户信息
	public void accountDomainLogin(String account, String password,final CallBack<List<LoginDomainInfo>> successCallback, final BizFailListener failCallback) {
		// Password counterpart of getDomainLogin: same HotTub host and same result shape, with the
		// parsing done in onDomainLoginSuccess.
		HotTubRestRequest.build()
				.url("/hottub/chatserver/user/uso/loginByPass")
				.param("account",account)
				.param("password",password)
				.success(callBack -> onDomainLoginSuccess(successCallback, callBack))
				.fail(callback -> onAccountDomainLoginFail(failCallback, callback)).post();
	}


	// 发送短信验证码
	public void sendCode(String host, String mobile, final BizIgnoreResultListener successCallback, final BizFailListener failCallback) {
        // Same SMS send path as sendValidCode, but on the given host, without a token and without
        // a type.
        ChatServerRequest.build(host)
				.url("/business/sms/send")
				.param("mobile", mobile)
				.success(callBack -> onSendCodeWithHostSuccess(successCallback, callBack))
				.fail(callback -> onSendCodeWithHostFail(failCallback, callback))
				.post();
    }

	// --------------------- Login --------------------- //

	// 手机号登陆
	public void login(ChatServerInfo chatServerInfo, String code, String password, final LoginListener successCallback, final BizFailListener failCallback) {
		// For phone login the code argument carries the mobile number and password carries the SMS
		// code; loadUser sends them under the matching parameter names.
		loadUser(true, chatServerInfo, code, password, successCallback ,failCallback);
	}

	// 账号登陆
	public void accountLogin(ChatServerInfo chatServerInfo, String account, String password, final LoginListener successCallback, final BizFailListener failCallback) {
		// Account login sends the same two arguments as account and password.
		loadUser(false, chatServerInfo, account, password, successCallback ,failCallback);
	}

	// --------------------- Load User -----------------//
	public void getUserByIC(ChatServerInfo chatServerInfo, String code, String password, final LoginListener successCallback, final BizFailListener failCallback) {
		// Checks credentials only; see getUser, which builds a User without switching to it.
		getUser(true, chatServerInfo, code, password, successCallback ,failCallback);
	}

	public void getUserByPassword(ChatServerInfo chatServerInfo, String account, String password, final LoginListener successCallback, final BizFailListener failCallback) {
		getUser(false, chatServerInfo, account, password, successCallback ,failCallback);
	}


	// --------------------- Face Recognize-----------------//
	public void updateHasFaceRecognized() {
		// Queries the face server for the current user's record. The answer is stored off the main
		// thread by saveFaceRecognitionState, and failures are dropped, so stored face flags keep
		// their old values when the call fails. It is run after each of the three profile-loading
		// paths in this class.
		UserService userService = UserService.getInstance();
		FaceServerRequest.build()
				.url("/xiaohui/user/getinfo")
				.param("imName", userService.getCurrentUser().getImUser())
				.param("chatserverId", ChatServerService.getInstance().getCurrentChatServerId())
				.successOnMainThread(false)
				.success(callBack -> saveFaceRecognitionState(userService, callBack))
				.fail(callBack -> UserApiService.noOpResponse(callBack))
				.post();
	}

	// 获取用户信息
	public void loadUserInfo(final BizIgnoreResultListener callback, BizFailListener failCallback) {
		Log.i(TAG, "loadUserInfo: ");
		UserService userService = UserService.getInstance();
		// The answer is the profile of the user signed in when it was asked; after an account switch
		// it is not stored as the new user's.
		String userId = userService.getCurrentUserId();
		// GET with the current token; the success handler runs off the main thread and writes the
		// full profile through onUserInfoLoaded.
		ChatServerRequest.build()
				.url("/business/user/get")
				.param("token", userService.getCurrentUserToken())
				.successOnMainThread(false)
				.success(callBack -> {
					// Compares the id captured before the request with the id current now; on a
					// mismatch the answer is dropped silently and neither callback runs.
					if (TextUtils.equals(userId, userService.getCurrentUserId())) onUserInfoLoaded(failCallback, userService, callback, callBack);
				})
				.fail(callBack -> onUserInfoFail(failCallback, callBack))
				.get();
	}

	/**
	 * Signs in against the given chat server, adding platform, OS release, a fixed app_version
	 * literal and the push registration id. The success handler runs off the main thread and does
	 * the disk writes and user switch in onLoadUserResponse. Failures are posted back to the main
	 * thread by onLoadUserFail.
	 */
	public void loadUser(boolean isIC, ChatServerInfo chatServerInfo,
								   String code, String password, final LoginListener callback, final BizFailListener failCallback) {
		Log.i(TAG, "loadUser: isIC"+isIC);
		// Phone login and account login use different endpoints as well as different parameter
		// names below.
		String url = isIC ? "business/user/login" : "business/user/login1x";
		JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build(chatServerInfo.getChatServerApi())
				.url(url);
		if (isIC) {
			wrapper.param("mobile",code);
			wrapper.param("code",password);
		} else {
			wrapper.param("account",code);
			wrapper.param("password",password);
		}
		wrapper.param("platform_type", 1)
				.param("sys_version", Build.VERSION.RELEASE)
				.param("app_version", "4.9.7261008")
				.param("jg_register_id", PushManager.getInstance().getJPushRegistrationID())
				.successOnMainThread(false)
				.success(callBack -> onLoadUserResponse(failCallback, chatServerInfo, isIC, code, callback, callBack))
				.fail(callBack -> onLoadUserFail(failCallback, callBack))
				.post();
	}

	/**
	 * Checks another account's credentials through the relate endpoints and only builds a User
	 * object from the answer; unlike loadUser it writes nothing to any store and does not switch
	 * the current user.
	 */
	public void getUser(boolean isIC, ChatServerInfo chatServerInfo,
					   String code, String password, final LoginListener callback, final BizFailListener failCallback) {
		String url = isIC ? "business/user/relate" : "business/user/relate1";
		JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build(chatServerInfo.getChatServerApi())
				.url(url)
				.param("platform_type", 1);
		if (isIC) {
			wrapper.param("mobile",code);
			wrapper.param("code",password);
		} else {
			wrapper.param("account",code);
			wrapper.param("password",password);
		}
		// buildUserFromRelate fills the User from the given server info and the response before
		// handing it to the caller.
		wrapper.success(callBack -> buildUserFromRelate(chatServerInfo, callback, callBack))
				.fail(callBack -> onGetUserFail(failCallback, callBack))
				.post();
	}

	/**
	 * 关联登录
	 */
	public void associatedLogin(User originUser,AssociatedUserPo associatedUserPo, final LoginListener callback, final BizFailListener failCallback) {
		// Unpacks the source user and the target account into the long overload; the request goes
		// to the target account's own server URL.
		associatedLogin(associatedUserPo.getChatServerApi(),originUser.getChatServerId(),
				originUser.getImUser(),associatedUserPo.getImUser(),associatedUserPo.getImPwd(),associatedUserPo.getChatServerId(),associatedUserPo.getCompanyName(),callback,failCallback);
	}

	public void associatedLogin( String chatServerApi,long chatServerIdFrom, final String imUserNameFrom, final String imUser,
								  final String imUserPword,final long chatServerId,final String destCompanyName,final LoginListener callback, final BizFailListener failCallback) {
           // Asks the target server to switch from the source account (server id and IM name) to
           // the target account's IM credentials, also sending push type, push token, app and OS
           // versions. Success is handled off the main thread and failure on the main thread,
           // where onAssociatedLoginFail may show a dialog.
           ChatServerRequest.build(chatServerApi)
                   .url("business/user/changeAccount")
                   .param("platform_type", 1)
                   .param("im_user_name", imUser)
                   .param("im_user_pwd", imUserPword)
                   .param("chatserver_id_from", chatServerIdFrom)
                   .param("chatserver_id_to", chatServerId)
                   .param("im_user_name_from",imUserNameFrom)
                   .param("platform_sub_type", "" + PushManager.getInstance().getPushType())
                   .param("platform_token", PushManager.getInstance().getPushToken())
                   .param("platform_app_version", "4.9.7261008")
                   .param("platform_sys_version", Build.VERSION.RELEASE)
                   .successOnMainThread(false)
					.failOnMainThread(true)
                   .success(callBack -> onAssociatedLoginResponse(imUser, chatServerId, destCompanyName, callback, failCallback, callBack))
				   .fail(call -> onAssociatedLoginFail(destCompanyName, chatServerIdFrom, failCallback, call))
                   .get();
	}

	/**
	 * 登录获取密码密钥
	 */
	public void getLoginPasswordKey(final UpdateAvatarSucCall callback, final BizFailListener failCallback) {
		// GETs a key from the HotTub host and hands its "key" string to the caller; a response
		// without that key yields an empty string, since optString returns "" for missing keys.
		HotTubRestRequest.build()
				.url("/hottub/chatserver/user/uso/getpubkey")
				.param("type", 1)
				.param("platform_type", 1)
				.param("app_version", "4.9.7261008")
				.param("jg_register_id", PushManager.getInstance().getJPushRegistrationID())
				.param("sys_version", Build.VERSION.RELEASE)
				.success(new ReqCallback() {
					@Override
					public void callback(JsonRestResponse callBack) {
						callback.callback(callBack.optString("key"));
					}
				})
				.fail(callBack -> onLoginPasswordKeyFail(failCallback, callBack))
				.get();
	}

	// 获取保存短信密钥
	public void saveOrUpdateSmsSubri(final UpdateAvatarSucCall callback, final BizFailListener failCallback) {
		// Same request parameters and result handling as getLoginPasswordKey, on the SMS config
		// endpoint of the HotTub host.
		HotTubRestRequest.build()
				.url("/hottub/chatserver/user/smsconfig/saveOrUpdateSmsSubri")
				.param("type", 1)
				.param("platform_type", 1)
				.param("app_version", "4.9.7261008")
				.param("jg_register_id", PushManager.getInstance().getJPushRegistrationID())
				.param("sys_version", Build.VERSION.RELEASE)
				.success(new ReqCallback() {
					@Override
					public void callback(JsonRestResponse callBack) {
						callback.callback(callBack.optString("key"));
					}
				})
				.fail(callBack -> onSmsConfigFail(failCallback, callBack))
				.get();
	}


	/**
	 * 获取加密密钥
	 */
	public void getPasswordKey(final ChatServerInfo chatServerInfo, final UpdateAvatarSucCall callback, final BizFailListener failCallback) {
		// Sent to the given server rather than the current one, with the push type sent as
		// sub_type; the "key" string is passed on as in the other key requests.
		int pushType = PushManager.getInstance().getPushType();
		ChatServerRequest.build(chatServerInfo.getChatServerApi())
				.url("/business/user/getpasswordkey")
				.param("type", 1)
				.param("sub_type", "" + pushType)
				.param("platform_type", 1)
				.param("app_version", "4.9.7261008")
				.param("jg_register_id", PushManager.getInstance().getJPushRegistrationID())
				.param("sys_version", Build.VERSION.RELEASE)
				.success(new ReqCallback() {
					@Override
					public void callback(JsonRestResponse callBack) {
						callback.callback(callBack.optString("key"));
					}
				})
				.fail(callBack -> onChatServerPasswordKeyFail(failCallback, callBack))
				.get();
	}
	/**
	 * Same endpoint path as the overload above, but built with the HotTub host builder and without
	 * sub_type.
	 */
	public void getPasswordKey(final UpdateAvatarSucCall callback, final BizFailListener failCallback) {
		HotTubRestRequest.build()
				.url("/business/user/getpasswordkey")
				.param("type", 1)
				.param("platform_type", 1)
				.param("app_version", "4.9.7261008")
				.param("jg_register_id", PushManager.getInstance().getJPushRegistrationID())
				.param("sys_version", Build.VERSION.RELEASE)
				.success(new ReqCallback() {
					@Override
					public void callback(JsonRestResponse callBack) {
						callback.callback(callBack.optString("key"));
					}
				})
				.fail(callBack -> onPasswordKeyFail(failCallback, callBack))
				.get();
	}

	/**
	 * 联系事业逻辑
	 */
	public void getPromoteQrCode(final PromoteSucCall promoteSucCall, final BizFailListener failListener) {
		// Token and server id are read from the current user, so a user must be signed in. Success
		// runs on the main thread through onPromoteQrCodeSuccess, which can still report a failure
		// when the body lacks the expected field.
		String token = UserService.getInstance().getCurrentUser().getToken();
		long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
		ChatServerRequest.build()
				.host("https://promote.example")
				.url("/hottub/saler/add")
				.param("token", token)
				.param("chatserverId", chatServerId)
				.successOnMainThread(true)
				.success(callBack -> onPromoteQrCodeSuccess(promoteSucCall, failListener, callBack))
				.fail(callBack -> onPromoteQrCodeFail(failListener, callBack))
				.get();
	}

	// 修改昵称
	public void changeNickname(final String newName, final BizIgnoreResultListener callback, final BizFailListener failCallback) {
		// The edit is sent first; the local nickname is overwritten only in
		// onChangeNicknameSuccess, so a failed request leaves the stored value unchanged.
		final UserService userService = UserService.getInstance();
		ChatServerRequest.build()
				.url("/business/user/edit")
				.param("token", userService.getCurrentUserToken())
				.param("nick_name", newName)
				.success(callBack -> onChangeNicknameSuccess(userService, newName, callback, callBack))
				.fail(callBack -> onChangeNicknameFail(failCallback, callBack))
				.get();
	}

	/**
	 * Same edit endpoint with the "name" field; on success the new id is stored and marked as
	 * changed in one commit.
	 */
	public void changeXiaoHuiId(final String newName, final BizIgnoreResultListener callback, final BizFailListener failCallback) {
		final UserService userService = UserService.getInstance();
		ChatServerRequest.build()
				.url("/business/user/edit")
				.param("token", userService.getCurrentUserToken())
				.param("name", newName)
				.success(callBack -> onChangeXiaoHuiIdSuccess(userService, newName, callback, callBack))
				.fail(callBack -> onChangeXiaoHuiIdFail(failCallback, callBack))
				.get();
	}

	/**
	 * On success onUpdatePasswordSuccess records that the account has a password and fires an
	 * IntegralToolRouteServiceImpl request before telling the caller.
	 */
	public void updatePassword(String code, final String password, String mobile, final BizIgnoreResultListener callback, final BizFailListener failCallback) {
		final UserService userService = UserService.getInstance();
		ChatServerRequest.build()
				.url("/business/user/updatepassword")
				.param("token", userService.getCurrentUserToken())
				.param("password", password)
				.param("mobile", mobile)
				.param("code", code)
				.success(callBack -> onUpdatePasswordSuccess(userService, callback, callBack))
				.fail(callBack -> onUpdatePasswordFail(failCallback, callBack))
				.post();
	}

	// 绑定邮箱(校验)
	public void bindMail(final String code, final String newMail, final BizIgnoreResultListener callback, final BizFailListener failCallback) {
		final UserService userService = UserService.getInstance();
		JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
				.url("/business/user/edit")
				.param("token", userService.getCurrentUserToken())
				.param("email", newMail);
		// auth_code is optional: with an empty or null code only token and email are sent.
		if (!TextUtils.isEmpty(code)) {
			wrapper.param("auth_code", code);
		}
		// A successful bind stores the new address locally and marks it as not yet verified.
		wrapper.success(callBack -> onBindMailSuccess(userService, newMail, callback, callBack))
				.fail(callBack -> onBindMailFail(failCallback, callBack))
				.get();
	}

	// 更新手机
	public void updateMobile(String mobile, String code, final BizIgnoreResultListener callback, final BizFailListener failCallback) {
		// POSTs the new mobile with its code; only a success writes user.mobile locally.
		final UserService userService = UserService.getInstance();
		ChatServerRequest.build()
				.url("/business/user/edit")
				.param("token", userService.getCurrentUserToken())
				.param("mobile", mobile)
				.param("auth_code", code)
				.success(callBack -> onUpdateMobileSuccess(userService, mobile, callback, callBack))
				.fail(callBack -> onUpdateMobileFail(failCallback, callBack))
				.post();
	}

	public void updatePushToken(String pushToken, final BizIgnoreResultListener successListener) {
		// Empty or null tokens are rejected before any request, so requestHotTubLogin always
		// receives a non-empty token from here and always sends platform_token.
		if (TextUtils.isEmpty(pushToken)) {
			LogUtils.e(TAG, "updatePushToken failed because pushToken is empty!");
			return;
		}
        // Three attempts in total are allowed; after the last failure onUpdatePushTokenFail only
        // logs.
        requestHotTubLogin(pushToken, 3, successListener, (statusCode, statusMessage) -> onUpdatePushTokenFail(statusCode, statusMessage));
	}

	// 向 hottub 登记推送信息，失败时重试，tryCount 为剩余次数
	private void requestHotTubLogin(String pushToken, int tryCount, final BizIgnoreResultListener successListener, final BizFailListener failListener) {
		// The current user's server id and IM name are read again on every attempt, so each retry
		// reports whoever is current at that moment.
		int pushType = PushManager.getInstance().getPushType();
		User currentUser = UserService.getInstance().getCurrentUser();
		long chatServerId = currentUser.getChatServerId();
		String imUser = currentUser.getImUser();
		JsonRestRequest.RequestWrapper wrapper = HotTubRestRequest.build()
				.url("/hottub/chatserver/user/login")
				.param("chatserver_id", chatServerId)
				.param("im_user_name", imUser)
				.param("type", 1)
				.param("sub_type", "" + pushType)
				.param("app_version", "4.9.7261008")
				.param("sys_version", Build.VERSION.RELEASE);
		if (!TextUtils.isEmpty(pushToken)) {
			wrapper.param("platform_token", pushToken);
		}
		wrapper.success(callBack -> onUpdatePushTokenSuccess(successListener, callBack))
				.fail(callBack -> onPushLoginFail(tryCount, pushToken, successListener, failListener, callBack))
				.get();
	}

	/**
	 * Trace with the tryCount of 3 from updatePushToken: the first failure leaves 2 and retries,
	 * the second leaves 1 and retries, the third leaves 0 and passes that response's code and
	 * message to failListener. Retries are sent at once, with no delay.
	 */
	private void onPushLoginFail(int tryCount, String pushToken, BizIgnoreResultListener successListener, BizFailListener failListener, JsonRestResponse callBack) {
		int remaining = tryCount - 1;
		if (remaining != 0) {
			requestHotTubLogin(pushToken, remaining, successListener, failListener);
			return;
		}
		failListener.callback(callBack.code(), callBack.message());
	}

	// 更新头像
	public void updateAvatar(File file, final UpdateAvatarSucCall successCallback, final BizFailListener failCallback) {
		// Sends the file through postAvatar on the edit endpoint; the new "avatar_url" goes to the
		// caller and nothing is stored locally here.
		UserService userService = UserService.getInstance();
		ChatServerRequest.build()
				.url("/business/user/edit")
				.param("token", userService.getCurrentUserToken())
				.param("avatar", file)
				.success(callBack -> onAvatarUpdated(successCallback, callBack))
				.fail(callBack -> onUpdateAvatarFail(failCallback, callBack))
				.postAvatar();
	}

	// 先上传图片，再提交图片地址作为背景
	void uploadAvatarFile(File f, final UpdateAvatarSucCall successCallback,BizFailListener failListener){
		// Two chained requests: uploadImage sends the file as multipart part "file", then
		// uploadBackgroundUrl posts the returned URL for the current company. The content type is
		// image/jpeg unless FileUtil reports type 2, which switches it to image/png.
		String mediaType = "image/jpeg";
		int file =FileUtil.getFileType(f.getName());
		if(file==2){
			mediaType = "image/png";
		}
		// The part's file name is always the current time followed by ".jpg", whatever the content
		// type.
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file",
				DateUtils.getCurrentTimeInLong()+".jpg", RequestBody.create(MediaType.parse(mediaType), f));
		NetworkManager.getApiService().uploadImage(filePart)
				.compose(ResponseTransformer.handleResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(result -> uploadBackgroundUrl(successCallback, failListener, result), new AbstractMyErrorConsumer() {
					@Override
					public void doWhileOurException(int responseCode, String message) {
						// Every upload error reaches the caller as code 1 with the message from
						// the error consumer.
						failListener.callback(1, message);
					}
				});
	}

	// 提交已上传图片的地址作为背景
	private void uploadBackgroundUrl(final UpdateAvatarSucCall successCallback, BizFailListener failListener, Optional result) throws Exception {
		// result holds the uploaded file's URL; it is sent as backgroundUrl together with the
		// current chat server id as companyId.
		Map<String, Object> params = new HashMap<>();
		params.put("companyId",ChatServerService.getInstance().getCurrentChatServer().getChatServerId());
		params.put("backgroundUrl",result.getIncludeNull());
		NetworkManager.getApiService().uploadImageUrl(XiaohuiUtil.getMInstance().getXiaohui().getXiaohui(),params)
				.compose(ResponseTransformer.handleResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(newResult -> notifyBackgroundUploaded(successCallback, result, newResult), new AbstractMyErrorConsumer() {
					@Override
					public void doWhileOurException(int responseCode, String message) {
						failListener.callback(1, message);
					}
				});
	}

	// 初始化 chatlet
	public void initCache() {
		// Run after each successful sign-in or account switch to start chatlet setup.
		ChatletService.getInstance().initChatlet();
	}

	// --------------------- Send Code --------------------- //
	public void sendValidCode(String type, String mobile, final BizIgnoreResultListener successCallback, final BizFailListener failCallback) {
		// Unlike the pre-login sendCode, this sends to the current chat server with the signed-in
		// user's token and a caller-chosen type.
		ChatServerRequest.build()
				.url("/business/sms/send")
				.param("mobile", mobile)
				.param("type", type)
				.param("token", UserService.getInstance().getCurrentUserToken())
				.success(callBack -> onSendValidCodeSuccess(successCallback, callBack))
				.fail(callBack -> onSendValidCodeFail(failCallback, callBack))
				.post();
	}

	public void checkValidCode(String type, String code, final BizIgnoreResultListener successCallback, final BizFailListener failCallback) {
		UserService userService = UserService.getInstance();
		// Checks the code against the current user's stored mobile; checkValidCodeCustomPhone is
		// the variant that takes another number.
		ChatServerRequest.build()
				.url("/business/sms/check")
				.param("mobile", userService.getCurrentUser().getMobile())
				.param("type", type)
				.param("code", code)
				.success(callBack -> onCheckValidCodeSuccess(successCallback, callBack))
				.fail(callBack -> notifyCheckValidCodeFail(failCallback, callBack))
				.post();
	}

	public void checkValidCodeCustomPhone(String mobile, String type, String code, final BizIgnoreResultListener successCallback, final BizFailListener failCallback) {
		ChatServerRequest.build()
				.url("/business/sms/check")
				.param("mobile", mobile)
				.param("type", type)
				.param("code", code)
				.success(callBack -> notifyCustomPhoneCheckSuccess(successCallback, callBack))
				.fail(callBack -> notifyCustomPhoneCheckFail(failCallback, callBack))
				.post();
	}

    public void refreshToken() {
        // Fire-and-forget: no handlers are attached, so the outcome is never seen and nothing
        // local changes here.
        String token = UserService.getInstance().getCurrentUser().getToken();
        ChatServerRequest.build()
                .url("/business/user/token/refresh")
                .param("token", token)
                .post();
    }

	public void checkToken(final ReqCallback basicReqCallback, final BizFailListener bizFailCallback) {
		String token = UserService.getInstance().getCurrentUser().getToken();
		// The caller's success listener receives the raw response off the main thread; failures
		// are reduced to code and message.
		ChatServerRequest.build()
				.url("/business/user/token/check")
				.param("token", token)
				.successOnMainThread(false)
				.success(basicReqCallback)
				.fail(callBack -> onCheckTokenFail(bizFailCallback, callBack))
				.post();
	}

	// -------------- private methods ---------------- //
	private void performLogout() {
		// Order matters: logout listeners run while the user is still loaded, and the server
		// logout reads the token before unloadUser removes the user; push is closed and caches
		// cleared only after that.
		Log.i(TAG, "logoutXiaohui: ");
        {
            IMChatDataDao.getInstance().removeYesPMPAssistant();
            IMChatDataDao.getInstance().resetAllDaoCache();
            // 取消悬浮窗
            VideoCallCancelFloatWindowEvent.closeAvCallFloatWindow();

            UserService userService = UserService.getInstance();
            userService.callLogoutListeners();
            // 后端退出 token
            if (!TextUtils.isEmpty(userService.getCurrentUserToken())) {
                // Sent with no handlers, so local logout continues whether or not the server
                // answers.
                ChatServerRequest.build()
                        .url("/business/user/logout")
                        .param("token", userService.getCurrentUserToken())
                        .get();
            }
            // 卸载当前用户
            userService.unloadUser(userService.getCurrentUserId());
            // Push is closed after the user is unloaded, before any service cache is cleared.
            PushManager.getInstance().closePush();
            // 清除缓存 云帐号
            clearCloudAccountCache();
            AssociateAccountService.getInstance().cancelChecker();
            UpcomingService.getInstance().clearCache();
            ConversationService.getInstance().clearCache();
			// 登出的时候清理Cache
			AllCloudAccountService.getInstance().clearCache();
			UpcomingTaskService.getInstance().clearCache();
			GetXiaohuiListService.getInstance().setConnectXiaoZhiBean(null);

			//App退出的时候 清除缓存逻辑
			String SHOW_NEXT_TIME_BIND_XZ = "IS_SHOW_NEXT_TIME_BIND_XZ";
			// Stored as false in shared preferences under that key on every logout.
			SPUtils.put(XiaohuiApp.getApp(),SHOW_NEXT_TIME_BIND_XZ,false);

            // 重置皮肤
            XiaohuiApp.getApp().reloadAllTabsSkin("zenmeto.xiaohui.main.conversation", false);
            // 重置上报公共属性
            resetReportAttributes();
            // Posted last, after all state above has been cleared and reset, so subscribers see
            // the signed-out state.
            EventBus.getDefault().post(new LogoutEvent());
        }
	}

	private void resetReportAttributes() {
		ReportHelper.getInstance().resetCommonAttr();
	}

	// 根据关联接口的返回构造用户
	private void buildUserFromRelate(final ChatServerInfo chatServerInfo,final LoginListener callback, final JsonRestResponse callBack) {
			// Builds an in-memory AssociatedUserPo only: server id and company name come from the
			// server info passed in, the rest from the response, with the IM name taken from
			// "jg_im_uname".
			User user = new AssociatedUserPo();
			user.setChatServerId(chatServerInfo.getChatServerId());
			user.setCompanyName(chatServerInfo.getCompanyName());
			user.setXiaohuiHao(callBack.optString("name"));
			user.setTrueName(callBack.optString("nick_name"));
			user.setAvatarURL(callBack.optString("avatar_url"));
			user.setImUser(callBack.optString("jg_im_uname"));
			user.setImPwd(callBack.optString("jg_im_pwd"));
			callback.callback(user);
	}

	private void onAssociatedLoginResponse(String imUser, long companyServerId, String companyName, LoginListener callback, BizFailListener failCallback, JsonRestResponse callbackRes) {
		// Adapter that reorders arguments for onAssociatedLoginSuccess.
		onAssociatedLoginSuccess(callbackRes, imUser, companyServerId, companyName, callback, failCallback);
	}

	/**
	 * Runs off the main thread. Stores the target account's profile in its own store, switches the
	 * current user, then finishes either at once or after a server lookup. The previous user's id,
	 * IM name, token and server id are saved first so onChatServerLoaded can switch back if that
	 * lookup returns nothing.
	 */
	private  void onAssociatedLoginSuccess(JsonRestResponse callBack, String imUser,final long companyServerId,String companyName,
										  final LoginListener callback, final BizFailListener failCallback) {
		Log.i(TAG, "loginSuccess: ");
		resetReportAttributes();
		ToastUtils.cancel();
		UserService userService = UserService.getInstance();
		// 备份当前用户的信息
		String currentUserId = userService.getCurrentUserId();
		String currentToken = userService.getCurrentUserToken();
		String currentImUser = userService.getCurrentImUserName();
		long currentCompanyServerId = ChatServerService.getInstance().getCurrentChatServerId();
		/*
		 * 初始化用户 database
		 */
		String imUserId = companyServerId + "_" + imUser;
		// Store key example: server id 7 and IM name "u100" give "7_u100"; onLoadUserResponse
		// builds its key the same way.
		KeyValueDao dao = userService.getUserDao(imUserId);
		if (dao != null) {
			/*
			 * 保持到 Dao 中
			 */
			String token = callBack.optString("token");
			String jMessageUser = callBack.optString("jg_im_uname");
			LogUtils.i("token>>UserApiService", "login2 api result.");
			if (TextUtils.isEmpty(token) || TextUtils.isEmpty(jMessageUser)) {
				// A response missing the token or IM name fails on the main thread before anything
				// is written or switched.
				XiaohuiApp.getApp().postMain(() -> notifySystemErrorLogin(failCallback));
				return;
			}
			String grade = String.valueOf(callBack.optInt("grade"));
			String nickname = callBack.optString("nick_name");
			String tagsString = StringUtils.valueOf(callBack.optJSONArray("tags"));
			String xiaohuiId = callBack.optString("name");
			String takenSysDesktop = String.valueOf(callBack.optBoolean("taken_sys_desktop"));
			String jgImEnable = Boolean.toString(callBack.optBoolean("jg_im_enable"));
			String jgImPwd = callBack.optString("jg_im_pwd");
			String avatarUrl = callBack.optString("avatar_url");

			// All fields are staged in one ContentValues and written at the commit below.
			ContentValues values = dao.getContentValues();
			dao.saveWithoutCommit(values, "user.token", token);
			dao.saveWithoutCommit(values, "user.companyName", companyName);
			dao.saveWithoutCommit(values, "user.chatServerId", companyServerId);
			dao.saveWithoutCommit(values, "user.grade", grade);
			dao.saveWithoutCommit(values, "user.nickname", nickname);
			dao.saveWithoutCommit(values, "user.tag.nickname", tagsString);
			dao.saveWithoutCommit(values, "user.xiaohuiId", xiaohuiId);
			dao.saveWithoutCommit(values, "user.desktop.taken", takenSysDesktop);
			dao.saveWithoutCommit(values, "user.im.enable", jgImEnable);
			dao.saveWithoutCommit(values, "user.im.pwd", jgImPwd);
			dao.saveWithoutCommit(values, "user.im.user", jMessageUser);
			dao.saveWithoutCommit(values, "user.avatar_url", avatarUrl);
			dao.saveWithoutCommit(values, "user.im.robot_name", callBack.optString("im_robot_name"));
			dao.saveWithoutCommit(values, "user.im_robot.robot.avatar", callBack.optString("im_robot_avatar"));

			// 系统配置（全局的放在当前用户的 database 中）
			JSONObject sysPropsJson = callBack.optJSONObject("sys_props");
			if (sysPropsJson != null) {
				userService.saveSystemPropsWithoutCommit(dao, values, sysPropsJson);
				// Read receipts via IQ are enabled only when the server version from sys_props
				// passes isSeverSupportVersion against V3_38.
				MessageReadStatusProcessor.getInstance().setSendIqEnable(ServerVersionUtils.Companion.isSeverSupportVersion(sysPropsJson.optString("server.version"), ServerVersion.V3_38.getVersion()));
			}
			// 用户权限列表
			JSONArray authArray = callBack.optJSONArray("auth_list");
			if (authArray != null) {
				dao.saveWithoutCommit(values, "auth_list", authArray.toString());
			}

			JSONArray allBranchCompaniesArray = callBack.optJSONArray("branchCompanies");
			if(allBranchCompaniesArray!=null){
				dao.saveWithoutCommit(values, "branchCompanies", allBranchCompaniesArray.toString());
			}

			// Right after this commit the current user is switched to the new id, before any
			// server lookup, so updateHasFaceRecognized below already queries for the new user.
			dao.commit(values);

			// 切换到新的用户
			userService.setCurrentUserId(imUserId);
			userService.setCurrentImUserName(imUser);
			userService.setCurrentUserToken(token);
			IMChatDataDao.getInstance().resetAllDaoCache();

			ChatServerService.getInstance().setCurrentChatServerId(companyServerId);

			// 下载头像
			downloadAvatar(imUserId, avatarUrl);
			//是否已经人脸上传过
			updateHasFaceRecognized();
			// When the chat server API is not yet set up, finishing waits for a lookup by company
			// name (called with 3); otherwise chatlets load with results ignored, skin is loaded,
			// the caller is notified and initCache runs at once.
			if(!ChatServerService.getInstance().isInitedApi()) {
				ChatServerService.getInstance().getChatServerRecursively(companyName,
						chatServerInfo -> onChatServerLoaded(companyServerId, callback, callBack, imUserId, dao,
								currentUserId, currentImUser, currentToken, currentCompanyServerId, failCallback, chatServerInfo), 3);
			}
			else{
				ChatletService.getInstance().loadComplexChatletWithNativeViewsIfNotExists(ignore -> ignoreValue(ignore),
						(ignore1, ignore2) -> ignorePair(ignore1, ignore2));
				loadSkinAndNotify(callback, callBack, imUserId, dao);
				initCache();
			}
			//可以和其他用户关联上
			AssociateAccountService.getInstance().startChecker();

			// A second lookup (called with 1) refreshes the current chat server info in either
			// branch; updateChatServerInfo ignores a null result.
			ChatServerService.getInstance().getChatServerRecursively(companyName, chatServerInfo -> updateChatServerInfo(chatServerInfo), 1);
		}
		// Started whether or not a dao was returned.
		DataAnalystService.startService(XiaohuiApp.getApp().getApplicationContext(), true);
	}

	// 拿到服务器信息则完成切换，否则还原切换前的用户信息
	private void onChatServerLoaded(long companyServerId, LoginListener callback, JsonRestResponse callBack, String imUserId, KeyValueDao dao,
									String currentUserId, String currentImUser, String currentToken, long currentCompanyServerId,
									BizFailListener failCallback, ChatServerInfo chatServerInfo) {
		// A null result switches back: the four saved values are restored and the caller gets code
		// -1 with an empty message; the profile already committed to the new account's store stays
		// there.
		if (chatServerInfo != null) {
			ChatServerService.getInstance().setCurrentChatServerId(companyServerId);
			ChatServerService.getInstance().updateCurrentChatServer(chatServerInfo);
			ChatletService.getInstance().loadComplexChatletWithNativeViewsIfNotExists(ignore -> ignoreResult(ignore),
					(ignore1, ignore2) -> ignoreTwo(ignore1, ignore2));
			loadSkinAndNotify(callback, callBack, imUserId, dao);
			initCache();
		} else {
			UserService.getInstance().setCurrentUserId(currentUserId);
			UserService.getInstance().setCurrentImUserName(currentImUser);
			UserService.getInstance().setCurrentUserToken(currentToken);
			ChatServerService.getInstance().setCurrentChatServerId(currentCompanyServerId);
			failCallback.callback(-1, "");
		}
	}

	/**
	 * 下载头像
	 */
	private void downloadAvatar(final String imUserId, String url) {
        // Saves into the avatar folder, with both callbacks off the main thread; success records
        // the file path for this imUserId, failure only logs the URL.
        ChatServerRequest.fileReqBuild()
                .url(url)
                .to(XiaohuiFolder.AVATAR)
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(callBack -> onAvatarDownloaded(imUserId, callBack))
                .fail(callBack -> onAvatarDownloadFail(url, callBack))
                .download();
	}

	/**
	 * Sink for the two-argument chatlet callback, whose values the sign-in path does not use.
	 */
	private static void ignorePair(Object ignored, Object alsoIgnored) {
		Nil.doNothing(ignored, alsoIgnored);
	}

	private void notifyLoginUser(LoginListener callback, String imUserId) {
		// Re-reads the user from UserService by id, so the listener gets the stored User rather
		// than the raw response.
		User user = UserService.getInstance().getUser(imUserId);
		callback.callback(user);
	}

	private void notifyUserLoaded(LoginListener callback, UserService userService, String imUserId) {
		User user = userService.getUser(imUserId);
		callback.callback(user);
	}

	private void postLoginNotification(LoginListener callback, String imUserId) {
		// Posted to the main thread because the sign-in success handler runs off it.
		XiaohuiApp.getApp().postMain(() -> notifyLoginUser(callback, imUserId));
	}

	/**
	 * This and the next two methods send the same report, -1 with "System Error!", each used by a
	 * different caller.
	 */
	private void notifySystemError(BizFailListener failCallback) {
		failCallback.callback(-1, "System Error!");
	}

	private void notifySystemErrorLogin(BizFailListener failCallback) {
		failCallback.callback(-1, "System Error!");
	}

	private void notifySystemErrorUserInfo(BizFailListener failCallback) {
		failCallback.callback(-1, "System Error!");
	}

	private void onAvatarDownloaded(String imUserId, FileResponse fileCallback) {
		// 获得下载后的文件路径
		File file = fileCallback.getDownloadedFile();
		// The saved path is keyed by the given id, not by whoever is current when the download
		// finishes.
		UserService.getInstance().saveAvatarKey(imUserId, file.getPath());
	}

	private static void onAvatarDownloadFail(String url, FileResponse fileCallback) {
		LogUtils.w(TAG, "download avatar failed" + url);
	}

	private void onAvatarUpdated(UpdateAvatarSucCall successCallback, JsonRestResponse callBack) {
		// Passes on the URL the server returns, not a local path.
		String newUrl = callBack.optString("avatar_url");
		successCallback.callback(newUrl);
	}

	/**
	 * Runs on the main thread. Code 612 with a token opens XuFeiTipDialog with a URL from
	 * GongFuApiService, and without a token it only logs; every failure, 612 included, is then
	 * passed to the caller.
	 */
	private void onAssociatedLoginFail(String companyName, long companyServerId, BizFailListener failCallback, JsonRestResponse callBack) {
		if (callBack.code() == 612) {
			String token = callBack.optString("token");
			if (!TextUtils.isEmpty(token)) {
				showCompanyTimeOutDialog(token, companyName, companyServerId);
			} else {
				LogUtils.e(TAG, "公司许可已过期了 token is empty");
			}
		}
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void showCompanyTimeOutDialog(String token, String companyName, long companyServerId) {
		// Nothing is shown when there is no top activity or it is not a FragmentActivity, since
		// the dialog is shown through its support fragment manager.
		Activity topActivity = AppManager.getInstance().getTopActivity();
		if (topActivity != null && topActivity instanceof FragmentActivity) {
			FragmentActivity fragmentActivity = (FragmentActivity) topActivity;
			XuFeiTipDialog xuFeiTipDialog = new XuFeiTipDialog(GongFuApiService.getInstance().getUrlForXuFei(token, companyName, companyServerId));
			xuFeiTipDialog.show(fragmentActivity.getSupportFragmentManager(), "showCompanyTimeOut");
		}
	}

	// 保存皮肤模版并通知登录结果
	private void loadSkinAndNotify(final LoginListener callback, JsonRestResponse callBack, final String imUserId, KeyValueDao dao) {
		// With template_info, the template id and skin version are stored and the caller is told
		// only when saveTemplateAndLoadSkin calls back; without it the caller is told at once.
		// Either way the callback runs directly here, not posted through postLoginNotification.
		SkinService skinService = SkinService.getInstance();
		UserService userService = UserService.getInstance();
		// 获取皮肤
		JSONObject templateInfo = callBack.optJSONObject("template_info");
		if (templateInfo != null) {
			// 保存模版编号
			long templateId = templateInfo.optLong("template_id");
			dao.save("sys.template_id", templateId);
			// 保存皮肤版本号
			String skinVersion = templateInfo.optString("skin_version");
			userService.saveSkinVersion(imUserId, skinVersion);
			// 动态拉取皮肤 templateInfo
			skinService.saveTemplateAndLoadSkin(() ->
					notifyUserLoaded(callback, userService, imUserId), userService.getCurrentUser(), templateInfo);
		} else {
			callback.callback(userService.getUser(imUserId));
		}
	}


// --------------------- 后端请求账号信息 -------------------------//

	private void onLoadUserResponse(BizFailListener failCallback, final ChatServerInfo chatServerInfo,
									final boolean isIC, final String account, final LoginListener callback,
									final JsonRestResponse callBack) {
		// Runs off the main thread. Validates token and IM name, stores the profile, switches user
		// and server, starts follow-up loads, then notifies the caller through the skin step.
		String token = callBack.optString("token");
		String jMessageUser = callBack.optString("jg_im_uname");
		LogUtils.i("token>>UserApiService", "login or login1x api result.");
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(jMessageUser)) {
			XiaohuiApp.getApp().postMain(() -> notifySystemError(failCallback));
			return;
		}
		// Reached only after both required fields are present, so a rejected response leaves
		// report attributes untouched.
		resetReportAttributes();
		long chatServerId = chatServerInfo.getChatServerId();
		/*
		 * 初始化用户 database
		 */
		String imUserId = chatServerId + "_" + jMessageUser;
		UserService userService = UserService.getInstance();
		KeyValueDao dao = userService.getUserDao(imUserId);
		// Without a dao nothing below runs and neither callback is called.
		if (dao != null) {
			/*
			 * 保持到 Dao 中
			 */
			ContentValues values = dao.getContentValues();
			String grade = String.valueOf(callBack.optInt("grade"));
			String nickname = callBack.optString("nick_name");
			String tagsString = StringUtils.valueOf(callBack.optJSONArray("tags"));
			String xiaohuiId = callBack.optString("name");
			String takenSysDesktop = String.valueOf(callBack.optBoolean("taken_sys_desktop"));
			String jgImEnable = Boolean.toString(callBack.optBoolean("jg_im_enable"));
			String jgImPwd = callBack.optString("jg_im_pwd");
			String avatarUrl = callBack.optString("avatar_url");

			// For phone login the number entered is stored as user.mobile.
			if (isIC) {
				dao.saveWithoutCommit(values, "user.mobile", account);
			} else {
				dao.saveWithoutCommit(values, "user.grade", grade);
			}
			dao.saveWithoutCommit(values, "user.companyName", chatServerInfo.getCompanyName());
			dao.saveWithoutCommit(values, "user.chatServerId", chatServerId);
			dao.saveWithoutCommit(values, "user.grade", grade);
			dao.saveWithoutCommit(values, "user.nickname", nickname);
			dao.saveWithoutCommit(values, "user.tag.nickname", tagsString);
			dao.saveWithoutCommit(values, "user.xiaohuiId", xiaohuiId);
			dao.saveWithoutCommit(values, "user.desktop.taken", takenSysDesktop);
			dao.saveWithoutCommit(values, "user.im.enable", jgImEnable);
			dao.saveWithoutCommit(values, "user.im.pwd", jgImPwd);
			dao.saveWithoutCommit(values, "user.im.user", jMessageUser);
			dao.saveWithoutCommit(values, "user.avatar_url", avatarUrl);

			// 系统配置（全局的放在当前用户的 database 中）
			JSONObject sysPropsJson = callBack.optJSONObject("sys_props");
			if (sysPropsJson != null) {
				userService.saveSystemPropsWithoutCommit(dao, values, sysPropsJson);
				// Same version check as the account-switch path.
				MessageReadStatusProcessor.getInstance().setSendIqEnable(ServerVersionUtils.Companion.isSeverSupportVersion(sysPropsJson.optString("server.version"), ServerVersion.V3_38.getVersion()));
			}
			// 用户权限列表
			JSONArray authArray = callBack.optJSONArray("auth_list");
			if (authArray != null) {
				dao.saveWithoutCommit(values, "auth_list", authArray.toString());
			}

			JSONArray allBranchCompaniesArray = callBack.optJSONArray("branchCompanies");
			if(allBranchCompaniesArray!=null){
				dao.saveWithoutCommit(values, "branchCompanies", allBranchCompaniesArray.toString());
			}


			// One commit for every staged field, before the user switch below.
			dao.commit(values);

			// 切换到新的用户
			userService.setCurrentUserId(imUserId);
			userService.setCurrentImUserName(jMessageUser);
			userService.setCurrentUserToken(token);
			// The server info is already known here, so the server switch below sets it directly
			// instead of looking it up as the account-switch path may.
			IMChatDataDao.getInstance().resetAllDaoCache();

			// 切换到新的服务器
			ChatServerService.getInstance().setCurrentChatServer(chatServerInfo);
			// 下载头像
			downloadAvatar(imUserId, avatarUrl);

			//是否已经人脸上传过
			updateHasFaceRecognized();

			// initCache runs before the skin load, so chatlet setup starts before the caller hears
			// of success.
			initCache();

			//可以和其他用户关联上
			AssociateAccountService.getInstance().startChecker();

			// The analytics event name depends only on whether the server is public.
			if(chatServerInfo.isPublicChatServer()){
				MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L1HomePage");
			}else{
				MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L1HomePageEnt");
			}
			// 获取皮肤
			JSONObject templateInfo = callBack.optJSONObject("template_info");
			if (templateInfo != null) {
				// 保存模版编号
				long templateId = templateInfo.optLong("template_id");
				dao.save("sys.template_id", templateId);
				// 保存皮肤版本号
				String skinVersion = templateInfo.optString("skin_version");
				UserService.getInstance().saveSkinVersion(imUserId, skinVersion);
				// 动态拉取皮肤 templateInfo
				SkinService.getInstance().saveTemplateAndLoadSkin(() ->
						onSkinLoaded(callback, imUserId), UserService.getInstance().getCurrentUser(), templateInfo);
			} else {
				// Logged, and the caller is still notified on the main thread with the stored
				// user.
				LogUtils.e(TAG, "no template_info in login api.");
				postLoginNotification(callback, imUserId);
			}
		}
	}

	/**
	 * Failure is posted to the main thread, matching the error path inside onLoadUserResponse.
	 */
	private static void onLoadUserFail(BizFailListener failCallback, JsonRestResponse callBack) {
		XiaohuiApp.getApp().postMain(() -> notifyFailureResponse(failCallback, callBack));
	}

	private static void notifyFailureResponse(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void onSkinLoaded(LoginListener callback, String imUserId) {
		postLoginNotification(callback, imUserId);
	}

	/**
	 * Runs off the main thread. A response without an IM name is refused; otherwise profile
	 * fields, flags and sys_props are written in one commit, then the static preview suffixes and
	 * read-receipt switch are updated before the caller and LoadUserInfoEvent subscribers are
	 * told.
	 */
	private void onUserInfoLoaded(BizFailListener failCallback, UserService userService, final BizIgnoreResultListener callback, JsonRestResponse callBack) {
		Log.i(TAG, "loadUserInfo: success");
		String jMessageUser = callBack.optString("jg_im_uname");
		String nickName = callBack.optString("nick_name");
		String branchs = callBack.optString("branchs");
		if (TextUtils.isEmpty(jMessageUser)) {
			XiaohuiApp.getApp().postMain(() -> notifySystemErrorUserInfo(failCallback));
			return;
		}
		// Reached only after the IM name check passes.
		resetReportAttributes();
	    /*
	     * 将新数据写往 database
	     */
		KeyValueDao dao = userService.getCurrentUserDao();
		ContentValues values = dao.getContentValues();
		dao.saveWithoutCommit(values, "user.mobile", callBack.optString("mobile"));
		// Booleans are stored as their text "true" or "false".
		dao.saveWithoutCommit(values, "user.xiaohuiIdChanged", Boolean.toString(callBack.optBoolean("name_changed")));
		dao.saveWithoutCommit(values, "user.auth.mail", Boolean.toString(callBack.optBoolean("email_auth")));
		dao.saveWithoutCommit(values, "user.empty.password", Boolean.toString(callBack.optBoolean("empty_pwd")));
		// 能取到 mail 的字段
		String mail = callBack.optString("email");
		dao.saveWithoutCommit(values, "user.mail", mail);
		// 账号集成通信相关属性
		dao.saveWithoutCommit(values, "user.im.enable", Boolean.toString(callBack.optBoolean("jg_im_enable")));
		dao.saveWithoutCommit(values, "user.im.user", jMessageUser);
		dao.saveWithoutCommit(values, "user.im.pwd", callBack.optString("jg_im_pwd"));
		dao.saveWithoutCommit(values, "user.desktop.taken", String.valueOf(callBack.optBoolean("taken_sys_desktop")));
		dao.saveWithoutCommit(values, "user.xiaohuiId", callBack.optString("name"));
		dao.saveWithoutCommit(values, "user.nickname", nickName);
		dao.saveWithoutCommit(values, "user.branchs", branchs);
		String arrayStr = StringUtils.valueOf(callBack.optJSONArray("tags"));
		dao.saveWithoutCommit(values, "user.tag.nickname", arrayStr);
		dao.saveWithoutCommit(values, "user.grade", String.valueOf(callBack.optInt("grade")));
		dao.saveWithoutCommit(values, "user.avatar_url", callBack.optString("avatar_url"));
		// IM机器人相关属性
		dao.saveWithoutCommit(values, "user.im.robot_name", callBack.optString("im_robot_name"));
		dao.saveWithoutCommit(values, "user.im_robot.robot.avatar", callBack.optString("im_robot_avatar"));
		// 公司管理员相关属性
		dao.saveWithoutCommit(values, "admin_list", callBack.optString("admin_list"));

		// 公司管理
		dao.saveWithoutCommit(values, "branchCompanies", callBack.optString("branchCompanies"));
		// The raw string form is also handed to UserService as the joined-company list.
		userService.setJoinCompanyList(callBack.optString("branchCompanies"));

		//是否认证信息
		boolean esignState = callBack.optBoolean("esign_state");
		// Certification state and total are kept in AccountAuthHelper, not written to the store.
		AccountAuthHelper.getHelper().setAccountAuthFinishState(esignState);
		long total = callBack.optLong("total");
		AccountAuthHelper.getHelper().setAccountAuthTotalPerson(total);

		// 用户权限列表
		JSONArray authArray = callBack.optJSONArray("auth_list");
		if (authArray != null) {
			dao.saveWithoutCommit(values, "auth_list", authArray.toString());
		}

		// When the response holds a real array, its text is staged under the same key already
		// staged above as a string, before the single commit.
		JSONArray allBranchCompaniesArray = callBack.optJSONArray("branchCompanies");
		if(allBranchCompaniesArray!=null){
			dao.saveWithoutCommit(values, "branchCompanies", allBranchCompaniesArray.toString());
		}

		// 系统配置（全局的放在当前用户的 database 中）
		JSONObject sysPropsJson = callBack.optJSONObject("sys_props");
		if (sysPropsJson != null) {
			userService.saveSystemPropsWithoutCommit(dao, values, sysPropsJson);
		}

		dao.commit(values);

		// 可预览的文件后缀
		JSONArray previewFileSuffixJson = callBack.optJSONArray("previewFileSuffix");
		// Replaces the static list of previewable suffixes only for a non-empty array; otherwise
		// the previous list stays in place.
		if(previewFileSuffixJson!=null&&previewFileSuffixJson.length()>0){
			List<String> previewFileSuffixList = new ArrayList<>();
			for(int i =0;i<previewFileSuffixJson.length();i++){
				previewFileSuffixList.add(previewFileSuffixJson.optString(i));
			}
			AbstractFilePreviewActivity.fileTypeSupport = previewFileSuffixList;
		}

		// Read receipts are switched only after the commit, with the same version check as the
		// sign-in paths.
		if (sysPropsJson != null) {
			MessageReadStatusProcessor.getInstance().setSendIqEnable(ServerVersionUtils.Companion.isSeverSupportVersion(sysPropsJson.optString("server.version"), ServerVersion.V3_38.getVersion()));
		}
		// Face state is refreshed after every profile load.
		updateHasFaceRecognized();
		if (!TextUtils.isEmpty(nickName)) {
			BuglyManager.getInstance().setBuglyUserId(nickName);
		}
		// The caller is told first, then EventBus subscribers, both off the main thread.
		callback.callback();
		EventBus.getDefault().post(new LoadUserInfoEvent());
	}

	private void onUserInfoFail(BizFailListener failCallback, JsonRestResponse callBack) {
		Log.i(TAG, "loadUserInfo: fail");
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void onGetUserFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void onCheckTokenFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	/**
	 * A null "data" resets face state to false, "" and 0. Otherwise the flag is set true, the
	 * identification is stored, and createTime is parsed with pattern yyyy-MM-dd HH:mm:ss in the
	 * device's default time zone into epoch milliseconds; a blank time stores 0.
	 */
	private static void saveFaceRecognitionState(UserService userService, JsonRestResponse callBack) {
		KeyValueDao dao = userService.getCurrentUserDao();
		ContentValues values = dao.getContentValues();
		boolean noData = callBack.isNull("data");
		Long zeroTime = 0L;
		if (!noData) {
			try {
				JSONObject data = callBack.getJSONObject("data");
				dao.saveWithoutCommit(values, "user.has_face_recognized", true);
				dao.saveWithoutCommit(values, "user.face_identification", data.getString("identification"));
				String createTime = data.getString("createTime");
				if (StringUtils.isBlank(createTime)) {
					dao.saveWithoutCommit(values, "user.face_create_time", zeroTime);
				} else {
					dao.saveWithoutCommit(values, "user.face_create_time",
							Long.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime).getTime()));
				}
			} catch (Exception e) {
				// A parse or JSON error is only printed, and whatever was staged before it is
				// still committed below.
				e.printStackTrace();
			}
		} else {
			dao.saveWithoutCommit(values, "user.has_face_recognized", false);
			dao.saveWithoutCommit(values, "user.face_identification", "");
			dao.saveWithoutCommit(values, "user.face_create_time", zeroTime);
		}
		dao.commit(values);
	}

	private static void noOpResponse(JsonRestResponse callBack) {

	}

	private void onUpdateAvatarFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	/**
	 * Final failure after all retries is only logged; the code and message are not passed
	 * anywhere.
	 */
	private void onUpdatePushTokenFail(int statusCode, String errorStr) {
		LogUtils.e(TAG, "updatePushToken failed!");
	}

	private void onUpdatePushTokenSuccess(final BizIgnoreResultListener callback, JsonRestResponse callBack) {
		Log.i(TAG, "updatePushToken: success");
		callback.callback();
	}

	private void onUpdateMobileFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void onUpdateMobileSuccess(UserService userService, String mobile, final BizIgnoreResultListener callback, JsonRestResponse callBack) {
		// Stores the number the caller sent, not a value from the response.
		userService.getCurrentUserDao().save("user.mobile", mobile);
		callback.callback();
	}

	private void onUpdatePasswordFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void onBindMailSuccess(UserService userService, String newMail, final BizIgnoreResultListener callback, JsonRestResponse callBack) {
		KeyValueDao dao = userService.getCurrentUserDao();
		ContentValues values = dao.getContentValues();
		dao.saveWithoutCommit(values, "user.mail", newMail);
		// The new address is stored as not verified.
		dao.saveWithoutCommit(values, "user.auth.mail", false+"");
		dao.commit(values);
		callback.callback();
	}

	private void onBindMailFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void onUpdatePasswordSuccess(UserService userService, final BizIgnoreResultListener callback, JsonRestResponse callBack) {
		// The two literal codes are passed as they stand to IntegralToolRouteServiceImpl.
		IntegralToolRouteServiceImpl.newInstance().doRequest("P1500","T1502");
		// Records that the account now has a password.
		userService.getCurrentUserDao().save("user.empty.password", Boolean.FALSE.toString());
		callback.callback();
	}

	private void onChangeXiaoHuiIdFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void onChangeXiaoHuiIdSuccess(UserService userService, String newXiaoHuiId, final BizIgnoreResultListener callback, JsonRestResponse callBack) {
		LogUtils.v("user", "save success, saving nickname to local");
		KeyValueDao dao = userService.getCurrentUserDao();
		ContentValues values = dao.getContentValues();
		dao.saveWithoutCommit(values, "user.xiaohuiId", newXiaoHuiId);
		// Marks the id as changed, stored as the text "true".
		dao.saveWithoutCommit(values, "user.xiaohuiIdChanged", true + "");
		dao.commit(values);
		callback.callback();
	}

	private void onChangeNicknameFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private void onChangeNicknameSuccess(UserService userService, String newName, final BizIgnoreResultListener callback, JsonRestResponse callBack) {
		LogUtils.v("user", "save success, saving nickname to local");
		// Stores the name the caller sent, after the server accepted it.
		userService.getCurrentUserDao().save("user.nickname", newName);
		callback.callback();
	}

	public interface LoginListener {
		/**
		 * Receives the signed-in, switched-to or related User.
		 */
		void callback(User user);
	}

	public interface UpdateAvatarSucCall {
		/**
		 * Carries a single string: a key, an avatar URL or an uploaded image URL, depending on the
		 * method using it.
		 */
		void callback(String key);
	}

	// 联系事业成功
	public interface PromoteSucCall {
		/**
		 * salerNo is read from the response's data object.
		 */
		void callback(String salerNo);
	}

	private static void onRegisterFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void notifyBackgroundUploaded(UpdateAvatarSucCall successCallback, Optional result, Optional newResult) throws Exception {
		// Only the URL from the first upload reaches the caller.
		String avatarURL = (String) result.getIncludeNull();
		successCallback.callback(avatarURL);
	}

	/**
	 * This and the next two methods are sinks for chatlet-loading results that the sign-in paths
	 * do not use.
	 */
	private  static void ignoreResult(Object result) {
		Nil.doNothing(result);
	}

	private  static void ignoreValue(Object value1) {
		Nil.doNothing(value1);
	}

	private static void ignoreTwo(Object value1,Object value2){
		Nil.doNothing(value1,value2);
	}

	private static void updateChatServerInfo(ChatServerInfo chatServerInfo) {
		// A null server info leaves the current chat server unchanged.
		if (chatServerInfo != null) {
			ChatServerService.getInstance().updateCurrentChatServer(chatServerInfo);
		}
	}

	private static void onSendCodeFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onSendCodeSuccess(BizIgnoreResultListener successCallback, JsonRestResponse callBack) {
		LogUtils.v("login", "sendCode: success");
		successCallback.callback();
	}

	private static void onResetPasswordFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onResetPasswordSuccess(BizIgnoreResultListener successCallback, JsonRestResponse callBack) {
		successCallback.callback();
	}

	private static void onSmsConfigFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onPasswordKeyFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onLoginPasswordKeyFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}
	private static void onChatServerPasswordKeyFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onPromoteQrCodeFail(BizFailListener failListener, JsonRestResponse callBack) {
		failListener.callback(callBack.code(), callBack.message());
	}

	/**
	 * Expects data.salerNo; a JSONException there reports the response's code and message through
	 * failListener instead of calling promoteSucCall.
	 */
	private static void onPromoteQrCodeSuccess(PromoteSucCall promoteSucCall, BizFailListener failListener, JsonRestResponse callBack) {
		String salerNo;
		try {
			salerNo = callBack.optJSONObject("data").getString("salerNo");
			promoteSucCall.callback(salerNo);
		} catch (JSONException e) {
			e.printStackTrace();
			failListener.callback(callBack.code(), callBack.message());
			return;
		}
	}

	private static void onCheckValidCodeSuccess(BizIgnoreResultListener successCallback, JsonRestResponse callBack) {
		successCallback.callback();
	}

	private static void notifyCheckValidCodeFail(BizFailListener failListener, JsonRestResponse callBack) {
		failListener.callback(callBack.code(), callBack.message());
	}

	private static void notifyCustomPhoneCheckSuccess(BizIgnoreResultListener successCallback, JsonRestResponse callBack) {
		successCallback.callback();
	}

	private static void notifyCustomPhoneCheckFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onSendValidCodeFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onSendValidCodeSuccess(BizIgnoreResultListener successCallback, JsonRestResponse callBack) {
		LogUtils.v("login", "sendCode: success");
		successCallback.callback();
	}

	private static void onSendCodeWithHostFail(BizFailListener failCallback, JsonRestResponse callBack) {
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onSendCodeWithHostSuccess(BizIgnoreResultListener successCallback, JsonRestResponse callBack) {
		LogUtils.v("login", "sendCode: success");
		successCallback.callback();
	}

	private static void onAccountDomainLoginFail(BizFailListener failCallback, JsonRestResponse callBack) {
		// Logs the whole response before forwarding code and message.
		LogUtils.e("getDomainLogin fail",callBack.toString());
		failCallback.callback(callBack.code(), callBack.message());
	}

	private static void onGetDomainLoginFail(BizFailListener failCallback, JsonRestResponse callBack) {
		LogUtils.e("getDomainLogin fail",callBack.toString());
		failCallback.callback(callBack.code(), callBack.message());
	}

	/**
	 * Same field mapping as getDomainLogin's inline callback; a missing or empty "data" array
	 * sends an empty list, so the caller always receives exactly one list.
	 */
	private static void onDomainLoginSuccess(CallBack successCallback, JsonRestResponse callBack) {
		LogUtils.v("getDomainLogin", "success");
        JSONArray jsonArray = callBack.optJSONArray("data");
        List<LoginDomainInfo> loginDomainInfos = new ArrayList<>();
		if(jsonArray==null||jsonArray.length()==0){
            successCallback.onCallBack(loginDomainInfos);
        }else{
            for (int i =0;i<jsonArray.length();i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // As in getDomainLogin, each instance comes from the Parcelable creator on a
                // freshly obtained Parcel and is then filled from the JSON entry.
                LoginDomainInfo loginDomainInfo = LoginDomainInfo.CREATOR.createFromParcel(Parcel.obtain());
                loginDomainInfo.setUid(jsonObject.optString("uid"));
                loginDomainInfo.setDomain(jsonObject.optString("domain"));
                loginDomainInfo.setImUserName(jsonObject.optString("im_user_name"));
                loginDomainInfo.setImUserPwd(jsonObject.optString("im_user_pwd"));
                loginDomainInfo.setChatserverId(jsonObject.optLong("chatserver_id"));
                loginDomainInfo.setChatserverApi(jsonObject.optString("chatserver_api"));
                loginDomainInfo.setRecommend_image(jsonObject.optString("recommend_image"));
                loginDomainInfo.setUpdatedAt(jsonObject.optString("updated_at"));
                loginDomainInfo.setTacit(jsonObject.optBoolean("tacit"));
                loginDomainInfos.add(loginDomainInfo);
            }
            successCallback.onCallBack(loginDomainInfos);
        }
	}


}
