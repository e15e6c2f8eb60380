/*
 * Keeps the signed-in session state, each user's stored profile and the server feature switches in
 * key-value stores. One singleton caches the current user id, IM user name and token in memory,
 * each behind its own lock. When a cache is empty it falls back to a shared pointer store and, for
 * the IM name and token, to the current user's own store, whose name is built from the id. getUser
 * rebuilds a User from one snapshot of that per-user store, and the save methods and
 * saveSystemPropsWithoutCommit write the same keys, so a key added on one side needs matching code
 * on the other. Logout listeners sit in a plain list and run in the order they were added.
 */
package zenmeto.cn.xiaohui.user;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.model.AbstractLogoutListener;
import zenmeto.cn.xiaohui.utils.JSONConstructor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only one instance exists, reached through getInstance. Its mutable fields are process-wide
 * session state, so every screen sees the same current user.
 */
public class UserService {
	private final static String logTag = "UserService";
	/**
	 * volatile makes a thread that sees a non-null instance also see the fully built object; the
	 * double-checked locking in getInstance depends on this.
	 */
	private static volatile UserService instance;

    public final static int defaultValue = 1;
	/**
	 * Keys of the per-user store named "user_" plus the user id. getUser reads most of them back
	 * into a User, and several save methods below write them.
	 */
	public final static String tagNickname="user.tag.nickname";
    public final static String avatar = "user.avatar";
    public final static String nickname = "user.nickname";
    public final static String mobile = "user.mobile";
    public final static String companyName = "user.companyName";

    public static final String associateGroupId = "user.associate.group.id";
    public final static String xiaohuiId = "user.xiaohuiId";
    public final static String xiaohuiIdChanged = "user.xiaohuiIdChanged";
    public final static String avatarUrl = "user.avatar_url";
    public final static String chatServerId = "user.chatServerId";
    public final static String mail = "user.mail";
    public final static String authMail = "user.auth.mail";
    public final static String emptyPassword = "user.empty.password";
    public final static String token ="user.token";
    public final static String function0625 = "function0625";

    public final static String imUser = "user.im.user";
    public final static String imPwd = "user.im.pwd";
    public final static String imEnable = "user.im.enable";
    public final static String desktopTaken = "user.desktop.taken";
    public final static String branchs = "user.branchs";
    public final static String userBlacklist= "user.blacklist";
    public final static String imRobotName = "user.im.robot_name";
    public final static String imRobotAvatar = "user.im_robot.robot.avatar";
    public final static String publicUser = "user.public";


    public final static String meetingAuthority = "user.meeting.authority";
    public final static String faceIdentification = "user.face_identification";
    public static final String customQrCodeUuid = "user.custom.qr.code.uuid";
    public static final String fileAuthority = "user.file.authority";
    public static final String faceCreateTime = "user.face_create_time";
    public static final String groupChatAuthority = "user.groupchat.authority";
    public static final String userHeadShape = "user.head.shape";

    public static final String hasFaceRecognized = "user.has_face_recognized";
    public final static String userGrade = "user.grade";

    /**
     * Holds the same string as branchCompanies further down. getUser reads this key twice, once
     * for the public-version user info and once for the joined-company list.
     */
    public final static String branchCompaniesKey = "branchCompanies";


    /**
     * Many of the keys from here on are copied from the server's system-properties JSON by
     * saveSystemPropsWithoutCommit. getUser then reads them back from the same per-user store.
     */
    public final static String sysProps = "sys_props";
    public final static String autoRegister = "user.auto.register";
    public final static String needBuyVip = "user.vip.need.buy";
    public final static String friendEnable = "user.friend.enable";
    public final static String emailNeedAuth = "user.email.need.auth";
    public final static String desktopEnable = "sys.desktop.enable";
    public final static String desktopDefaultExpire = "sys.desktop.default.expire";
    public final static String advEnable = "sys.adv.enable";
    public final static String salableVersion = "version.salable" ;
    public final static String serverVersion = "server.version";
    public final static String desktopQrShareEnable = "user.desktop.qr.share.enable" ;
    public final static String desktopMobileShareEnable = "user.desktop.mobile.share.enable";
    public final static String desktopGroupQrShareEnable = "user.desktopgroup.qr.share.enable";
    public final static String desktopGroupMobileShareEnable = "user.desktopgroup.mobile.share.enable";
    public final static String thirdPartyPowerOneBindEnable = "user.thirdparty.powerone.bind.enable";
    public final static String thirdPartyQrShareEnable = "user.thirdparty.qr.share.enable";
    public final static String thirdPartyMobileShareEnable = "user.thirdparty.mobile.share.enable";
    public final static String desktopFileQrShareEnable = "user.desktopfile.qr.share.enable";
    public final static String desktopFileMobileShareEnable = "user.desktopfile.mobile.share.enable";
    public final static String desktopPlayQrShareEnable = "user.desktopplay.qr.share.enable";
    public final static String desktopPlayMobileShareEnable = "user.desktopplay.mobile.share.enable";
    public final static String sshQrShareEnable = "user.ssh.qr.share.enable";
    public final static String sshMobileShareEnable = "user.ssh.mobile.share.enable";
    public final static String vncQrShareEnable = "user.vnc.qr.share.enable";
    public final static String vncMobileShareEnable = "user.vnc.mobile.share.enable";
    public final static String videocallEnable = "videocall.enable";
    public final static String templateId = "sys.template_id";
    public final static String templateInfo = "template_info";
    public final static String skinVersion = "sys.skin_version";
    public final static String enterprise = "chat.server.enterprise";

    public final static String branchCompanies = "branchCompanies";
    public final static String mixChatEnable = "mix.chat.enable";
    public final static String powerWalletEnable = "power.wallet.enable";
    public final static String publicVersion = "version.public";
    public final static String authList = "auth_list";
    public final static String watermarkCommonFileDisplay = "watermark.common.file.display"; //水印开关
    public final static String watermarkOfficeFileDisplay = "watermark.office.file.display";
    public final static String watermarkCommonFileColor = "watermark.common.file.color"; //字体颜色
    public final static String watermarkOfficeFileColor = "watermark.office.file.color";
    public final static String watermarkCommonFileType = "watermark.common.file.type";
    public final static String watermarkOfficeFileType = "watermark.office.file.type";
    public final static String watermarkCommonFileMobile = "watermark.common.file.mobile";
    public final static String watermarkOfficeFileMobile = "watermark.office.file.mobile";
    public final static String watermarkCommonFileContent = "watermark.common.file.content"; //水印内容
    public final static String watermarkOfficeFileContent = "watermark.office.file.content";
    public final static String crossFileTransmitMaxSize = "cross.file.transmit.max.size";
    public final static String groupChatGradeEnable = "group.chat.grade.enable";
    public final static String adminList = "admin_list";
    /**
     * Stored as disable-true, while getUser inverts it into an allow flag: a stored true means
     * members who left a group may not see its chat history.
     */
    public final static String messageClientLookbackDisable = "message.client.lookback.disable"; //禁止查看退群成员聊天记录  true:禁止  false:允许
    public final static String messageClientWithdrawEnable = "message.client.withdraw.enable"; //群主撤销群成员信息   true:允许  false:不允许
    public final static String messageClientReaderShowUpdateTime = "message.client.reader.show.update.time"; // 已读控制时间戳
    public final static String messageClientReaderShow = "message.client.reader.show"; // 显示已读未读的人员

    /**
     * Cache for the id kept in pointerDao under currentUserIdKey. It is guarded by userIdLock and
     * filled lazily by getCurrentUserId.
     */
    private String currentUserId;
    private static final String currentUserIdKey = "current_user_id";
    /**
     * Cache for the IM user name, guarded by imUserNameLock. getCurrentImUserName normalises it to
     * "" rather than null.
     */
    private String currentImUserName;
    private static final String currentImUserNameKey = "current_im_user_name";
    /**
     * Cache for the session token, guarded by tokenLock. unloadUser resets it to "", and that
     * empty value makes the next getCurrentUserToken read the stores again.
     */
    private String currentUserToken;
    private static final String currentUserTokenKey = "current_user_token";
    /**
     * Held only in memory and never persisted here. getUser fills the User's own join-company list
     * from the store instead, so the two can differ.
     */
    private String joinCompanyList;

    /**
     * A LinkedList with no locking, so adding, removing and calling listeners should all happen on
     * one thread. A listener must not add or remove listeners from inside its callback, or the
     * running for-each loop will throw ConcurrentModificationException.
     */
    private List<AbstractLogoutListener> logoutListeners = new LinkedList<>();
    /**
     * A shared store, separate from any per-user store, that holds the current id, IM name and
     * token. The setters write to it and the getters fall back to it when their memory cache is
     * empty.
     */
    private KeyValueDao pointerDao = KeyValueDao.getDao("currentPointer");
    /**
     * Separate locks let the id, IM name and token be read and written without blocking each
     * other. The instance monitor taken by getUser is a fourth lock.
     */
    private Object userIdLock = new Object();
    private Object imUserNameLock = new Object();
    private Object tokenLock = new Object();
	
	private UserService(){}

    /**
     * This field and the two below are plain memory flags with no lock and no persistence, so they
     * reset to 0/false with each new process.
     */
    private long showReaderTimeStamp;
    private boolean showReadStatus;
    private boolean hasDeletePower;
	
	@NotNull
	public static UserService getInstance(){
		if (instance == null){
			synchronized (UserService.class){
				if (instance == null){
					instance = new UserService();
				}
			}
		}
		return instance;
	}

    /**
     * Duplicates are not filtered, so a listener added twice is called twice.
     */
    public void addLogoutListener(AbstractLogoutListener listener) {
        logoutListeners.add(listener);
    }
    /**
     * Calls each listener in the order it was added, on the calling thread. A listener that throws
     * stops the ones after it.
     */
    public void callLogoutListeners() {
        for (AbstractLogoutListener listener : logoutListeners) {
            listener.callback();
        }
    }
    /**
     * Unrelated to currentImUserName: it is set only through setCurrentIMName, has no lock and no
     * fallback, and is null until set.
     */
    private String imName;

    public String getCurrentIMName() {
        return 	imName;
    }

	/**
	 * Lookup order: memory, then the pointer store, then the current user's stored IM user, then
	 * "". Never returns null. All steps run under imUserNameLock, and
	 * getCurrentUser takes the instance monitor.
	 */
	public String getCurrentImUserName() {
	    synchronized (imUserNameLock){
	        if(TextUtils.isEmpty(currentImUserName)) currentImUserName = pointerDao.get(currentImUserNameKey);
            if(TextUtils.isEmpty(currentImUserName)) currentImUserName = getCurrentUser().getImUser();
            if(TextUtils.isEmpty(currentImUserName)) currentImUserName = "";
            return currentImUserName;
        }
	}

	/**
	 * Resolves the id through getCurrentUserId and then builds a new User from the store, so each
	 * call pays for a full read and returns a fresh object. Changes made to that object are not
	 * saved.
	 */
	public User getCurrentUser() {
		return getUser(getCurrentUserId());
	}

	/**
	 * If no current id is stored, the id is null and string concatenation gives a store named
	 * "user_null".
	 */
	public KeyValueDao getCurrentUserDao() {
		return getUserDao(getCurrentUserId());
	}

    /**
     * The value is cached only when it is non-empty, so until an id is set each call reads
     * pointerDao again. The result can be null or empty.
     */
    public String getCurrentUserId() {
        synchronized (userIdLock){
            if(TextUtils.isEmpty(currentUserId)) currentUserId = pointerDao.get(currentUserIdKey);
            return currentUserId;
        }
    }

	public String getCurrentUserToken() {
        synchronized (tokenLock){
            // Falls back to the pointer store first. If that is empty too, the token saved in the
            // current user's own store under the token key is used. Only the memory cache takes
            // the fallback value; the pointer store is not written back.
            if(TextUtils.isEmpty(currentUserToken)) currentUserToken = pointerDao.get(currentUserTokenKey);
            if(TextUtils.isEmpty(currentUserToken)) {
                KeyValueDao userDao = getUserDao(getCurrentUserId());
                if(userDao != null) currentUserToken = userDao.get(token);
            }
            return currentUserToken;
        }

	}

	public String getJoinCompanyList() {
		return joinCompanyList;
	}

    public long getShowReaderTimeStamp() {
        return showReaderTimeStamp;
    }

	/**
	 * synchronized on the instance, so only one User is built at a time. Through
	 * getCurrentUserToken the method also takes tokenLock inside that monitor. The token set on
	 * the User is always the current session's token, whatever userId is passed.
	 */
	public synchronized User getUser(String userId) {
		User user = new User();
		KeyValueDao userDao = getUserDao(userId);
		try{
			// Every field below is read from this one map of all keys, so the User reflects a
			// single snapshot of the store.
			Map all = userDao.getAllKeys();
			user.setChatServerId(userDao.getLong(all, chatServerId));
			user.setImUser(userDao.get(all, imUser));
			user.setImPwd(userDao.get(all, imPwd));
			user.setXiaohuiHao(userDao.get(all, xiaohuiId));
			user.setToken(getCurrentUserToken());
			user.setCompanyName(userDao.get(all, companyName));
			user.setMobile(userDao.get(all, mobile));
			user.setTrueName(userDao.get(all, nickname));
			user.setBranch(userDao.get(all, branchs));
			// The stored tag-nickname string is turned into a JSONArray by JSONConstructor before
			// it is set on the User.
			final JSONArray tagNicknames = JSONConstructor.arrayBuilder(userDao.get(all, tagNickname)).build();
			user.setNicknames(tagNicknames);
			user.setAvatarURL(userDao.get(all, avatarUrl));
			user.setHasFaceRecognized(userDao.getBoolean(all,hasFaceRecognized));
			user.setFaceIdentification(userDao.get(all, faceIdentification));
			user.setFaceCreateTime(userDao.getLong(all,faceCreateTime));
			// Boolean.parseBoolean gives true only for "true" in any letter case; a missing key
			// (null) or any other text gives false.
			user.setUpdateXiaohuiId(Boolean.parseBoolean(userDao.get(all, xiaohuiIdChanged)));
			user.setMail(userDao.get(all, mail));
			user.setAuthMail(Boolean.parseBoolean(userDao.get(all, authMail)));
			user.setEmptyPwd(Boolean.parseBoolean(userDao.get(all, emptyPassword)));
			user.setImEnable(Boolean.parseBoolean(userDao.get(all, imEnable)));
			user.setUserTakenDesktop(Boolean.parseBoolean(userDao.get(all, desktopTaken)));
			user.setUserGrade(UserGrade.from( userDao.get(all, userGrade)));
			user.setAvatar(userDao.get(all, avatar));
			user.setSupportAutoRegister(userDao.getBoolean(all, autoRegister));
			user.setNeedBuyVip(userDao.getBoolean(all, needBuyVip));
			user.setFriendEnable(userDao.getBoolean(all, friendEnable));
			user.setNeedAuthEmail(userDao.getBoolean(all, emailNeedAuth));
			user.setTrialDesktopEnable(userDao.getBoolean(all, desktopEnable));
			user.setTrialDesktopExpire(userDao.getLong(all, desktopDefaultExpire));
			user.setAdvertiseEnable(userDao.getBoolean(all, advEnable));
			user.setSalableVersionEnable(userDao.getBoolean(all, salableVersion));
			user.setCurrentServerVersion(userDao.get(all, serverVersion));
			user.setDesktopQRShareEnable(userDao.getBoolean(all, desktopQrShareEnable));
			user.setDesktopMobileShareEnable(userDao.getBoolean(all, desktopMobileShareEnable));
			user.setDesktopGroupQRShareEnable(userDao.getBoolean(all, desktopGroupQrShareEnable));
			user.setDesktopGroupMobileShareEnable(userDao.getBoolean(all, desktopGroupMobileShareEnable));
			user.setThirdPartyPowerOneBindEnable(userDao.getBoolean(all, thirdPartyPowerOneBindEnable));
			user.setThirdPartyQRShareEnable(userDao.getBoolean(all, thirdPartyQrShareEnable));
			user.setThirdPartyMobileShareEnable(userDao.getBoolean(all, thirdPartyMobileShareEnable));
			user.setDesktopFileQRShareEnable(userDao.getBoolean(all, desktopFileQrShareEnable));
			user.setDesktopFileMobileShareEnable(userDao.getBoolean(all, desktopFileMobileShareEnable));
			user.setDesktopPlayQRShareEnable(userDao.getBoolean(all, desktopPlayQrShareEnable));
			user.setDesktopPlayMobileShareEnable(userDao.getBoolean(all, desktopPlayMobileShareEnable));
			user.setSshQRShareEnable(userDao.getBoolean(all, sshQrShareEnable));
			user.setSshMobileShareEnable(userDao.getBoolean(all, sshMobileShareEnable));
			user.setVncQRShareEnable(userDao.getBoolean(all, vncQrShareEnable));
			user.setVncMobileShareEnable(userDao.getBoolean(all, vncMobileShareEnable));
			user.setAudioVideoCallingEnable(userDao.getBoolean(all, videocallEnable));
			user.setSkinVersion(userDao.get(all, skinVersion));
			user.setEnterprise(userDao.getBoolean(all, enterprise));
			user.setMixChatEnable(userDao.getBoolean(all, mixChatEnable));
			user.setUserBlacklistEnable(userDao.getBoolean(all, userBlacklist));
			user.setFunction0625(userDao.getBoolean(all, function0625));
			user.setUserHeadShape(userDao.getBoolean(all, userHeadShape));
			user.setWalletEnable(userDao.getBoolean(all, powerWalletEnable));
			user.setAuthList(userDao.get(all,authList));
			user.setPublicVersionUserInfo(userDao.get(all, branchCompaniesKey));
			user.setImRobotName(userDao.get(all, imRobotName));
			user.setImRobotAvatar(userDao.get(all, imRobotAvatar));
			user.setWatermarkCommonFileDisplay(userDao.getBoolean(all, watermarkCommonFileDisplay));
			user.setWatermarkOfficeFileDisplay(userDao.getBoolean(all, watermarkOfficeFileDisplay));
			user.setWatermarkCommonFileColor(userDao.get(all, watermarkCommonFileColor));
			user.setWatermarkOfficeFileColor(userDao.get(all, watermarkOfficeFileColor));
			user.setWatermarkCommonFiletype(userDao.getInt(all, watermarkCommonFileType));
			user.setWatermarkOfficeFiletype(userDao.getInt(all, watermarkOfficeFileType));
			user.setWatermarkCommonFileMobile(userDao.getBoolean(all, watermarkCommonFileMobile));
			user.setWatermarkOfficeFileMobile(userDao.getBoolean(all, watermarkOfficeFileMobile));
			user.setWatermarkCommonFileContent(userDao.get(all, watermarkCommonFileContent));
			user.setWatermarkOfficeFileContent(userDao.get(all, watermarkOfficeFileContent));
			user.setAdminList(userDao.get(all, adminList));
			user.setPublicVersionEnable(userDao.getBoolean(all, publicVersion));
			// Inverted on purpose: a stored messageClientLookbackDisable of true becomes
			// allowEnterGroupWhileQuit false, and a missing key becomes true.
			user.setAllowEnterGroupWhileQuit(!userDao.getBoolean(all, messageClientLookbackDisable));
			user.setAllowGroupManagerWithdraw(userDao.getBoolean(all, messageClientWithdrawEnable));
			user.setAlreadyReadControlTimestamp(userDao.getLong(all,messageClientReaderShowUpdateTime));
			// Same key as the public-version user info above, so both User fields get the same
			// stored string.
			user.setJoinCompanyList(userDao.get(all, branchCompaniesKey));
			user.setMaxAcrossFileSendSize(userDao.getInt(all, crossFileTransmitMaxSize));
			user.setEnableGroupGrade(userDao.getBoolean(all, groupChatGradeEnable));
		} catch (Exception e){
			LogUtils.e(logTag, e);
		}
		return user;
	}
	/**
	 * Each user gets a store named "user_" plus the id; for example, id "3_abc" gives
	 * "user_3_abc".
	 */
	public KeyValueDao getUserDao(String userId){
		return KeyValueDao.getDao("user_"+ userId);
	}

	/**
	 * Builds the id from the chat server id and IM user joined by an underscore; chat server 3 and
	 * IM user "abc" give "3_abc".
	 */
	public String getUserId(User user){
	    return user.getChatServerId() + "_" + user.getImUser();
    }

    public boolean isHasDeletePower() {
        return hasDeletePower;
    }

    public boolean isShowReadStatus() {
        return showReadStatus;
    }

    /**
     * Reads the whole current user only for its enterprise flag and returns the opposite, so a
     * stored enterprise value of false, or none, gives true.
     */
    public boolean isYesPMPVersion() {
        User user = getCurrentUser();
        return !user.isEnterprise();
    }

    /**
     * Removes every listener whose tag equals the given one, not just the first. Objects.equals
     * copes with listeners that have a null tag. Removal goes through the iterator because
     * removing from the list inside the loop would throw ConcurrentModificationException.
     */
    public void removeLogoutListener(@NotNull String tag) {
		Iterator<AbstractLogoutListener> iterator = logoutListeners.iterator();
		while (iterator.hasNext()) {
			AbstractLogoutListener listener = iterator.next();
			if (Objects.equals(listener.getTag(), tag)) {
				iterator.remove();
			}
		}
    }


    public void saveAuthList(String userId,JSONArray authList) {
    	KeyValueDao keyValueDao = getUserDao(userId);
		// A null array leaves the stored list unchanged. The literal key matches the authList
		// constant that getUser reads.
		if(authList!=null)	{
            keyValueDao.save("auth_list",authList.toString());
        }
    }
    public void saveAvatarKey(String userId,String avatar) {
        KeyValueDao userDao = getUserDao(userId);
        // An empty or null avatar is ignored, so the previously stored value stays in place.
        if(!TextUtils.isEmpty(avatar)) userDao.save(UserService.avatar, avatar);
    }
    public void saveAvatarUrl(String userId,String avatarUrl) {
        KeyValueDao userDao = getUserDao(userId);
        if(!TextUtils.isEmpty(avatarUrl)) userDao.save(UserService.avatarUrl, avatarUrl);
    }

    /**
     * Unlike the id-based savers, this takes the DAO directly and does nothing when it is null.
     */
    public void saveEnableGroupGrade(KeyValueDao userDao, boolean enable) {
		if(userDao != null) userDao.save(groupChatGradeEnable, enable);
    }

	public void saveMaxAcrossFileSendSize(KeyValueDao userDao, int maxAcrossFileSendSize) {
		if(userDao != null) userDao.save(crossFileTransmitMaxSize, maxAcrossFileSendSize);
	}

	public void saveQrCodeUuid(String userId, String qrCodeUuid) {
        KeyValueDao userDao = getUserDao(userId);
        // There is no empty check here: whatever value arrives, including null, is passed to save.
        // getUser does not read this key back.
        userDao.save(customQrCodeUuid, qrCodeUuid);
    }

	public void saveSkinVersion(String userId, String skinVersion) {
    	KeyValueDao userDao = getUserDao(userId);
    	// An empty or null version deletes the key, so getUser then sees no skin version, while a
    	// non-empty one replaces it.
    	if(TextUtils.isEmpty(skinVersion)) {
    		userDao.remove(UserService.skinVersion);
    	} else {
			userDao.save(UserService.skinVersion, skinVersion);
		}
    }

    /**
     * Each flag goes through saveWithoutCommit with the caller's ContentValues instead of the
     * immediate save used elsewhere in this class. Keys missing from the JSON are staged as false,
     * 0 or "" through the opt* defaults, so they overwrite earlier values; they are not skipped.
     */
    public void saveSystemPropsWithoutCommit(KeyValueDao userDao, ContentValues values, JSONObject systemProps) {
        userDao.saveWithoutCommit(values, autoRegister,systemProps.optBoolean(autoRegister));
        userDao.saveWithoutCommit(values, needBuyVip, systemProps.optBoolean(needBuyVip));
        userDao.saveWithoutCommit(values, friendEnable, systemProps.optBoolean(friendEnable));
        userDao.saveWithoutCommit(values, emailNeedAuth, systemProps.optBoolean(emailNeedAuth));
        userDao.saveWithoutCommit(values, desktopEnable, systemProps.optBoolean(desktopEnable));
        // optLong gives 0 for a missing or unparsable expiry, and that 0 is stored.
        userDao.saveWithoutCommit(values, desktopDefaultExpire, Long.valueOf(systemProps.optLong(desktopDefaultExpire)));
        userDao.saveWithoutCommit(values, advEnable, systemProps.optBoolean(advEnable));
        userDao.saveWithoutCommit(values, salableVersion, systemProps.optBoolean(salableVersion));
		userDao.saveWithoutCommit(values, serverVersion, systemProps.optString(serverVersion));
		userDao.saveWithoutCommit(values, desktopQrShareEnable, systemProps.optBoolean(desktopQrShareEnable));
		userDao.saveWithoutCommit(values, desktopMobileShareEnable, systemProps.optBoolean(desktopMobileShareEnable));
		userDao.saveWithoutCommit(values, desktopGroupQrShareEnable, systemProps.optBoolean(desktopGroupQrShareEnable));
		userDao.saveWithoutCommit(values, desktopGroupMobileShareEnable, systemProps.optBoolean(desktopGroupMobileShareEnable));
        userDao.saveWithoutCommit(values, thirdPartyPowerOneBindEnable, systemProps.optBoolean(thirdPartyPowerOneBindEnable));
        userDao.saveWithoutCommit(values, thirdPartyQrShareEnable, systemProps.optBoolean(thirdPartyQrShareEnable));
        userDao.saveWithoutCommit(values, thirdPartyMobileShareEnable, systemProps.optBoolean(thirdPartyMobileShareEnable));
		userDao.saveWithoutCommit(values, desktopFileQrShareEnable, systemProps.optBoolean(desktopFileQrShareEnable));
		userDao.saveWithoutCommit(values, desktopFileMobileShareEnable, systemProps.optBoolean(desktopFileMobileShareEnable));
		userDao.saveWithoutCommit(values, desktopPlayQrShareEnable, systemProps.optBoolean(desktopPlayQrShareEnable));
		userDao.saveWithoutCommit(values, desktopPlayMobileShareEnable, systemProps.optBoolean(desktopPlayMobileShareEnable));
        userDao.saveWithoutCommit(values, sshQrShareEnable, systemProps.optBoolean(sshQrShareEnable));
        userDao.saveWithoutCommit(values, sshMobileShareEnable, systemProps.optBoolean(sshMobileShareEnable));
        userDao.saveWithoutCommit(values, vncQrShareEnable, systemProps.optBoolean(vncQrShareEnable));
        userDao.saveWithoutCommit(values, vncMobileShareEnable, systemProps.optBoolean(vncMobileShareEnable));
        userDao.saveWithoutCommit(values, enterprise, systemProps.optBoolean(enterprise));
        userDao.saveWithoutCommit(values, videocallEnable, systemProps.optBoolean(videocallEnable));
		userDao.saveWithoutCommit(values, mixChatEnable, systemProps.optBoolean(mixChatEnable));
		userDao.saveWithoutCommit(values, userBlacklist, systemProps.optBoolean(userBlacklist));
		userDao.saveWithoutCommit(values, function0625, systemProps.optBoolean(function0625));
		userDao.saveWithoutCommit(values, userHeadShape, systemProps.optBoolean(userHeadShape));
		userDao.saveWithoutCommit(values, powerWalletEnable, systemProps.optBoolean(powerWalletEnable));
		userDao.saveWithoutCommit(values, watermarkCommonFileDisplay, systemProps.optBoolean(watermarkCommonFileDisplay));
		userDao.saveWithoutCommit(values, watermarkOfficeFileDisplay, systemProps.optBoolean(watermarkOfficeFileDisplay));
		userDao.saveWithoutCommit(values, watermarkCommonFileColor, systemProps.optString(watermarkCommonFileColor));
		userDao.saveWithoutCommit(values, watermarkOfficeFileColor, systemProps.optString(watermarkOfficeFileColor));
		userDao.saveWithoutCommit(values, watermarkCommonFileType, systemProps.optInt(watermarkCommonFileType));
		userDao.saveWithoutCommit(values, watermarkOfficeFileType, systemProps.optInt(watermarkOfficeFileType));
		userDao.saveWithoutCommit(values, watermarkCommonFileMobile, systemProps.optBoolean(watermarkCommonFileMobile));
		userDao.saveWithoutCommit(values, watermarkOfficeFileMobile, systemProps.optBoolean(watermarkOfficeFileMobile));
		userDao.saveWithoutCommit(values, watermarkCommonFileContent, systemProps.optString(watermarkCommonFileContent));
		userDao.saveWithoutCommit(values, watermarkOfficeFileContent, systemProps.optString(watermarkOfficeFileContent));
		userDao.saveWithoutCommit(values, publicVersion, systemProps.optBoolean(publicVersion));
		userDao.saveWithoutCommit(values, messageClientLookbackDisable, systemProps.optBoolean(messageClientLookbackDisable));
		userDao.saveWithoutCommit(values, messageClientWithdrawEnable, systemProps.optBoolean(messageClientWithdrawEnable));
		// The read-status timestamp is staged only when it is all digits. For example, "1700" is
		// stored as 1700, while "", "-5" or "12.5" are skipped and any older stored value stays. A
		// digit string too long for a long makes Long.valueOf throw NumberFormatException.
		String updateTime = systemProps.optString(messageClientReaderShowUpdateTime);
		if(!TextUtils.isEmpty(updateTime)&&TextUtils.isDigitsOnly(updateTime)) {
            userDao.saveWithoutCommit(values, messageClientReaderShowUpdateTime, Long.valueOf(updateTime));
        }
    }
	
	public void setCurrentIMName(String imName) {
        this.imName 	= 	 imName;
	}

	/**
	 * The memory value is changed under the lock, but the pointer store is written after the lock
	 * is released.
	 */
	public void setCurrentImUserName(String currentImUserName) {
        synchronized (imUserNameLock) {
            this.currentImUserName = currentImUserName;
        }
        pointerDao.save(currentImUserNameKey, currentImUserName);
    }

    /**
     * Changing the id does not reset the cached IM name or token, so callers switching users
     * should set those too or call unloadUser.
     */
    public void setCurrentUserId(String currentUserId) {
        synchronized (userIdLock){
            this.currentUserId = currentUserId;
        }
        pointerDao.save(currentUserIdKey, currentUserId);
    }

    /**
     * As with the other setters, the pointer write happens outside tokenLock.
     */
    public void setCurrentUserToken(String currentUserToken) {
        synchronized (tokenLock){
            this.currentUserToken = currentUserToken;
        }
        pointerDao.save(currentUserTokenKey, currentUserToken);
        }

    public void setHasDeletePower(boolean hasDeletePower) {
        this.hasDeletePower = hasDeletePower;
    }

    public void setJoinCompanyList(String joinCompanyList) {
        this.joinCompanyList = joinCompanyList;
    }

    public void setShowReadStatus(boolean showReadStatus) {
        this.showReadStatus = showReadStatus;
    }

    public void setShowReaderTimeStamp(long showReaderTimeStamp) {
		this.showReaderTimeStamp = showReaderTimeStamp;
	}

    /**
     * Writes "true" as text so that getUser's parseBoolean reads it back as true. The User it then
     * updates is a new object built by getCurrentUser and is not saved.
     */
    public void setUserTakenTialDesktop() {
        getCurrentUserDao().save(desktopTaken,"true");
        getCurrentUser().setUserTakenDesktop(true);
    }

    /**
     * Holds tokenLock while it resets the cached token to "", removes the token from the pointer
     * store and clears the given user's whole store. The current id and IM name caches are left as
     * they are.
     */
    public void unloadUser(String userId) {
        synchronized (tokenLock){
            currentUserToken = "";
            pointerDao.remove(currentUserTokenKey);
            KeyValueDao userDao = getUserDao(userId);
            if(userDao != null) userDao.clear();
        }
    }

    /**
     * Removes only the first entry equal to this listener; a listener added twice stays registered
     * once.
     */
    public void removeLogoutListener(AbstractLogoutListener listener) {
        logoutListeners.remove(listener);
    }
}
