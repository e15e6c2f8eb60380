/*
 * Holds one user's profile, IM login details, feature switches, permission flags and watermark
 * settings as a mutable bean. Most setters store a value directly, but setAuthList, setNicknames
 * and setPublicVersionUserInfo parse JSON text into several fields, and setAuthList also writes a
 * delete-permission flag on the UserService singleton. Getters derive some values instead of
 * returning fields: IM addresses join imUser or imRobotName with the fixed domain from
 * getImDomain, watermark colors lose a "#" or "0x" prefix, and the authentication and contract
 * predicates compare integer codes. Some setters must run before the getters that read their
 * fields: setImUser before the address getters, the watermark color setters before the color
 * getters, and setPublicVersionEnable and setJoinCompanyList before
 * isPublicVersionAndHaveNoCompany.
 */
package zenmeto.cn.xiaohui.user;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no constructor, so a new instance has Java defaults (false, 0, null) in every
 * field except enableNoticeBoard, which starts true. Values arrive only through the setters, and
 * toString prints every field as it is stored.
 */
public class User {
    private long chatServerId;
    protected String companyName;
    private String trueName;
    private String branch;
    private String mobile;
    private String xiaouhiId;
    private String avatar;
    /**
     * updateXiaohuiId, authMail and emptyPwd are Boolean wrappers, so they stay null until their
     * setters run. getAuthMail folds null into false, but getUpdateXiaohuiId and getEmptyPwd
     * return the raw value, null included, and callers that unbox them must handle that.
     */
    private Boolean updateXiaohuiId;
    private String mail;
    private Boolean authMail;
    private Boolean emptyPwd;
    private boolean imEnable;
    private String imUser;
    private String imPwd;
    private boolean userTakenDesktop;
    private UserGrade userGrade;
    private String avatarURL;
    private boolean hasFaceRecognized;
    private String faceIdentification;
    private Long faceCreateTime;
    private String id;
    /**
     * getToken turns a null or empty token into "", so the getter never returns null, while
     * toString prints the stored field, which can still be null.
     */
    private String token;
    /**
     * Stored as raw JSON array text, not parsed. isPublicVersionAndHaveNoCompany compares it with
     * the exact string "[]", so "[ ]", null or any non-empty array all count as having a company.
     */
    private String joinCompanyList;
    private boolean tacit;
    private boolean supportAutoRegister;
    private boolean needBuyVip;
    private boolean friendEnable;
    private boolean needAuthEmail;
    private boolean trialDesktopEnable;
    private long trialDesktopExpire;
    private boolean advertiseEnable;
    private boolean desktopQRShareEnable;
    private boolean desktopMobileShareEnable;
    private boolean desktopGroupQRShareEnable;
    private boolean desktopGroupMobileShareEnable;
    private boolean thirdPartyPowerOneBindEnable;
    private boolean thirdPartyQRShareEnable;
    private boolean thirdPartyMobileShareEnable;
    private boolean desktopFileQRShareEnable;
    private boolean desktopFileMobileShareEnable;
    private boolean desktopPlayQRShareEnable;
    private boolean desktopPlayMobileShareEnable;
    private boolean sshQRShareEnable;
    private boolean sshMobileShareEnable;
    private boolean vncQRShareEnable;
    private boolean vncMobileShareEnable;
    private boolean meetingAuthority;
    private boolean groupChatAuthority;
    private boolean fileAuthority;
    private long templateId;
    private String skinVersion;
    /**
     * Null until setNicknames runs. After that it holds either a new LinkedList built from the
     * JSON array or the immutable empty list, and getNicknames returns that same instance, not a
     * copy.
     */
    private List<String> nicknames;
    private boolean companyNoticeAddEnable;
    /**
     * Starts true, unlike every other flag in the class. setAuthList sets it to false when the
     * notice-board code appears in the permission list and never sets it back to true, so only
     * setEnableNoticeBoard can restore it.
     */
    private boolean enableNoticeBoard = true;
    private boolean relationBookEnable;
    private boolean enterprise;
    private boolean userHeadShape;
    private String imRobotName;
    private String imRobotAvatar;
    private long groupId; // 群id（目前只在手机获取）
    private boolean audioVideoCallingEnable; // 音视频
    private boolean mixChatEnable; // 混合聊天
    private boolean function0625; // 0625新功能
    private boolean walletEnable;
    private boolean watermarkCommonFileDisplay; // 文本显示水印
    private boolean watermarkOfficeFileDisplay; // 微软文档显示水印
    private String watermarkCommonFileColor; // 文本水印颜色
    private String watermarkOfficeFileColor; // 微软水印颜色
    private int watermarkCommonFiletype; // 文本水印 1平铺 0大图
    private int watermarkOfficeFiletype; // 微软水印 1平铺 0大图
    private boolean watermarkCommonFileMobile; // 文本水印显示
    private boolean watermarkOfficeFileMobile; // 微软水印显示
    private String watermarkCommonFileContent; // 文本水印水印内容
    private String watermarkOfficeFileContent; // 微软水印水印内容
    private boolean userBlacklistEnable; // 是否支持黑名单
    private boolean salableVersionEnable; // 是否支持商户版
    private boolean publicVersionEnable; // 是否支持公有云版本
    private boolean isPublicVersionAndHaveNoCompany; // 是公有云版本且未加入任何企业
    private long alreadyReadControlTimestamp; // 用于控制用户已经打开未读控制的时逻辑，该时间表示从服务器端最后一次获取到未读数时间。
    private boolean isAllowEnterGroupWhileQuit; // 群设置：是否允许离开后，再申请入群
    private boolean isAllowGroupManagerWithdraw; // 群设置：是否允许管理员和群聊成员撤回消息
    private boolean isPublicVersionAdmin; // 是否为公有云版本管理员
    private int publicVersionBranchId; // 公有云版本组织结构id
    private  String publicVersionBranchName; // 公有云版本组织结构name
    private int authenticationModel; // 个人用户认证模式(0表示无需认证，1表示人脸识别认证，2表示认证管理员同意),
    private int contractPass; // 合同认证模式(0表示无需认证，1表示合同已通过，,2表示合同未通过)
    private String signName; // 用户签名姓名
    private String currentServerVersion; // 当前服务器版本
    private boolean officeFileReadEnable; // 是否启用阅读文件（总开关）
    private String adminList; // 管理员列表，用于消息转发时标识支持转发群
    private int maxAcrossFileSendSize; // 最大的跨网段文件发送大小 M为单位
    private boolean enableGroupGrade; // 是否启用群等级
    /**
     * Only code 2 gives true. Codes 0 and 1, and the default 0 that holds before setContractPass
     * or setPublicVersionUserInfo runs, all give false.
     */
    public boolean  isContractNotPass() {
        return contractPass == 2;
    }

    public String getAdminList() {
        return adminList;
    }

    /**
     * Joins the nickname list with commas, for example ["a","b"] becomes "a,b". Before
     * setNicknames runs the list is null, and the result then depends on how StringUtils.join
     * treats a null list.
     */
    public String getAllNickNames() {
        return StringUtils.join(",",nicknames);
    }

    public long getAlreadyReadControlTimestamp() {
        return alreadyReadControlTimestamp;
    }

    /**
     * Boolean.TRUE.equals gives true only for a stored TRUE, so both null and false give false and
     * a null field is never unboxed.
     */
    public boolean getAuthMail() {
        return Boolean.TRUE.equals(this.authMail);
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getBranch() {
        return this.branch;
    }

    public long getChatServerId() {
        return chatServerId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCurrentServerVersion() {
        return currentServerVersion;
    }

    public Boolean getEmptyPwd() {
        return this.emptyPwd;
    }

    public Long getFaceCreateTime() {
        return faceCreateTime;
    }

    public String getFaceIdentification() {
        return faceIdentification;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getId() {
        return this.id;
    }

    public String getImCobotNameAtDomain() {
        return "cobot_" + getUserAtDomain();
    }

    public boolean getImEnable() {
        return imEnable;
    }

    public String getImPwd() {
        return this.imPwd;
    }

    public String getImRobotAvatar() {
        return imRobotAvatar;
    }

    public String getImRobotName() {
        return imRobotName;
    }

    /**
     * @return imRobotName@domain
     */
    public String getImRobotNameAtDomain() {
        if(TextUtils.isEmpty(imRobotName)){
            return "_" + getUserAtDomain();
        }else {
            return imRobotName + "@" + getImDomain();
        }
    }

    public String getImUser() {
        return this.imUser;
    }

    public String getJoinCompanyList() {
        return this.joinCompanyList;
    }

    public String getMail() {
        return this.mail;
    }

    public int getMaxAcrossFileSendSize() {
        return maxAcrossFileSendSize;
    }

    public String getMobile() {
        return this.mobile;
    }

    public List<String> getNicknames() {
        return nicknames;
    }

    public int getPublicVersionBranchId() {
        return publicVersionBranchId;
    }

    public String getPublicVersionBranchName() {
        return publicVersionBranchName;
    }

    public String getSignName() {
        return signName;
    }

    public String getSkinVersion() {
        return skinVersion;
    }

    public String getToken() {
        // TextUtils.isEmpty is true for both null and "", so either case returns "" and callers
        // can append or compare the token without a null check.
        if(TextUtils.isEmpty(this.token)) {
            return "";
        }
        return this.token;
    }

    public long getTrialDesktopExpire() {
        return trialDesktopExpire;
    }

    public String getTrueName() {
        return trueName;
    }

    public Boolean getUpdateXiaohuiId() {
        return this.updateXiaohuiId;
    }

    @Nullable
    public String getUserAtDomain() {
        // Returns null, not a partial address, when imUser is null or empty. The robot and cobot
        // address getters build on this result, so they inherit that null case.
        if(TextUtils.isEmpty(imUser)) {
            return null;
        }
        return imUser + "@" + getImDomain();
    }

    public UserGrade getUserGrade() {
        return userGrade;
    }

    /**
     * Reads the xiaouhiId field. The pair setXiaohuiHao and getXiaohuiHao are the only methods
     * that touch it, and toString prints it under the name xiaouhiId.
     */
    public String getXiaohuiHao() {
        return this.xiaouhiId;
    }

    public boolean isAdvertiseEnable() {
        return advertiseEnable;
    }

    public boolean isAllowEnterGroupWhileQuit() {
        return isAllowEnterGroupWhileQuit;
    }

    public boolean isAllowGroupManagerWithdraw() {
        return isAllowGroupManagerWithdraw;
    }

    public boolean isAudioVideoCallingEnable() {
        return audioVideoCallingEnable;
    }

    /**
     * authenticationModel code 2 gives true here and code 1 gives true in isAuthByPersonal. Code
     * 0, which is also the value before any setter runs, makes both predicates false, and no code
     * makes both true.
     */
    public boolean isAuthByCompany() {
        return authenticationModel == 2;
    }

    public boolean isAuthByPersonal() {
        return authenticationModel == 1;
    }

    public boolean isCompanyNoticeAddEnable() {
        return companyNoticeAddEnable;
    }



    public boolean isDesktopFileMobileShareEnable() {
        return desktopFileMobileShareEnable;
    }

    public boolean isDesktopFileQRShareEnable() {
        return desktopFileQRShareEnable;
    }

    public boolean isDesktopGroupMobileShareEnable() {
        return desktopGroupMobileShareEnable;
    }

    public boolean isDesktopGroupQRShareEnable() {
        return desktopGroupQRShareEnable;
    }

    public boolean isDesktopMobileShareEnable() {
        return desktopMobileShareEnable;
    }

    public boolean isDesktopPlayMobileShareEnable() {
        return desktopPlayMobileShareEnable;
    }

    public boolean isDesktopPlayQRShareEnable() {
        return desktopPlayQRShareEnable;
    }

    public boolean isDesktopQRShareEnable() {
        return desktopQRShareEnable;
    }

    public boolean isEnableGroupGrade() {
        return enableGroupGrade;
    }

    public boolean isEnableNoticeBoard() {
        return enableNoticeBoard;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public boolean isFileAuthority() {
        return fileAuthority;
    }

    public boolean isFriendEnable() {
        return friendEnable;
    }

    public boolean isFunction0625() {
        return function0625;
    }

    public boolean isGroupChatAuthority() {
        return groupChatAuthority;
    }

    public boolean isHasFaceRecognized() {
        return this.hasFaceRecognized;
    }

    public boolean isMeetingAuthority() {
        return meetingAuthority;
    }

    public boolean isMixChatEnable() {
        return mixChatEnable;
    }

    public boolean isNeedAuthEmail() {
        return this.needAuthEmail;
    }

    public boolean isNeedBuyVip() {
        return needBuyVip;
    }

    public boolean isOfficeFileReadEnable() {
        return officeFileReadEnable;
    }

    /**
     * The plain negation of enterprise. Because enterprise defaults to false, every new User
     * reports public until setEnterprise(true) is called.
     */
    public boolean isPublic() {
        return !this.enterprise;
    }

    public boolean isPublicVersionAdmin() {
        return isPublicVersionAdmin;
    }

    public boolean isPublicVersionAndHaveNoCompany() {
        // Recomputes the value on every call and writes it into the field that toString prints, so
        // toString shows the result of the last call, or false if the method was never called.
        // Example: with publicVersionEnable true and joinCompanyList exactly "[]" it returns true;
        // with "[{...}]" or a null list it returns false.
        isPublicVersionAndHaveNoCompany = this.isPublicVersionEnable() && "[]".equals(this.getJoinCompanyList());
        return isPublicVersionAndHaveNoCompany;
    }

    public boolean isPublicVersionEnable() {
        return publicVersionEnable;
    }

    public boolean isRelationBookEnable() {
        return relationBookEnable;
    }

    public boolean isSalableVersionEnable() {
        return salableVersionEnable;
    }

    public boolean isSshMobileShareEnable() {
        return sshMobileShareEnable;
    }

    public boolean isSshQRShareEnable() {
        return sshQRShareEnable;
    }

    public boolean isSupportAutoRegister() {
        return supportAutoRegister;
    }

    public boolean isTacit() {
        return tacit;
    }

    public boolean isThirdPartyMobileShareEnable() {
        return thirdPartyMobileShareEnable;
    }

    public boolean isThirdPartyPowerOneBindEnable() {
        return thirdPartyPowerOneBindEnable;
    }

    public boolean isThirdPartyQRShareEnable() {
        return thirdPartyQRShareEnable;
    }

    public boolean isTrialDesktopEnable() {
        return trialDesktopEnable;
    }

    public boolean isUserBlacklistEnable() {
        return userBlacklistEnable;
    }

    public boolean isUserHeadShape() {
        return userHeadShape;
    }

    public boolean isUserTakenDesktop() {
        return userTakenDesktop;
    }

    public boolean isVncMobileShareEnable() {
        return vncMobileShareEnable;
    }

    public boolean isVncQRShareEnable() {
        return vncQRShareEnable;
    }

    public boolean isWalletEnable() {
        return walletEnable;
    }

    /**
     * Strips the prefix so callers get bare hex digits: "#ff8800" and "0xff8800" both become
     * "ff8800", and "ff8800" comes back unchanged. replace removes every occurrence, not only the
     * leading one. startsWith is called directly on the field, so setWatermarkCommonFileColor must
     * have stored a non-null value first.
     */
    public String isWatermarkCommonFileColor() {
        if(watermarkCommonFileColor.startsWith("#")) {
            return watermarkCommonFileColor.replace("#","");
        }
        if(watermarkCommonFileColor.startsWith("0x")) {
            return watermarkCommonFileColor.replace("0x","");
        }
        return watermarkCommonFileColor;
    }

    public String isWatermarkCommonFileContent() {
        return watermarkCommonFileContent;
    }

    public boolean isWatermarkCommonFileDisplay() {
        return watermarkCommonFileDisplay;
    }

    public boolean isWatermarkCommonFileMobile() {
        return watermarkCommonFileMobile;
    }

    /**
     * Returns the stored integer type code as it is, with no mapping; 1 and 0 are the values named
     * in the field comment.
     */
    public int isWatermarkCommonFiletype() {
        return watermarkCommonFiletype;
    }

    /**
     * Follows the same steps as the common-file color getter, applied to the office-file color. It
     * also needs a non-null value stored before the call.
     */
    public String isWatermarkOfficeFileColor() {
        if(watermarkOfficeFileColor.startsWith("#")) {
            return watermarkOfficeFileColor.replace("#","");
        }
        if(watermarkOfficeFileColor.startsWith("0x")) {
            return watermarkOfficeFileColor.replace("0x","");
        }
        return watermarkOfficeFileColor;
    }

    public String isWatermarkOfficeFileContent() {
        return watermarkOfficeFileContent;
    }

    public boolean isWatermarkOfficeFileDisplay() {
        return watermarkOfficeFileDisplay;
    }

    public boolean isWatermarkOfficeFileMobile() {
        return watermarkOfficeFileMobile;
    }

    public int isWatermarkOfficeFiletype() {
        return watermarkOfficeFiletype;
    }

    public void setAdminList(String adminList) {
        this.adminList = adminList;
    }

    public void setAdvertiseEnable(boolean advertiseEnable) {
        this.advertiseEnable = advertiseEnable;
    }

    public void setAllowEnterGroupWhileQuit(boolean allowEnterGroupWhileQuit) {
        isAllowEnterGroupWhileQuit = allowEnterGroupWhileQuit;
    }

    public void setAllowGroupManagerWithdraw(boolean allowGroupManagerWithdraw) {
        isAllowGroupManagerWithdraw = allowGroupManagerWithdraw;
    }

    public void setAlreadyReadControlTimestamp(long alreadyReadControlTimestamp) {
        this.alreadyReadControlTimestamp = alreadyReadControlTimestamp;
    }

    public void setAudioVideoCallingEnable(boolean audioVideoCallingEnable) {
        this.audioVideoCallingEnable = audioVideoCallingEnable;
    }

    /**
     * 设置权限列表
     * @param auths 权限列表的JSON数组字符串
     */
    public void setAuthList(String auths) {
        // Clears the shared delete-permission flag on the UserService singleton first, so after
        // this call it is true only if the current list contains the sync-delete code. The flags
        // on this User are not reset, so a code missing from a later call leaves the value an
        // earlier call set.
        UserService.getInstance().setHasDeletePower(false);
        if(StringUtils.isNotBlank(auths)) {
            // Each entry is read with optString and compared against the constants declared at the
            // end of the class. An entry that matches no case is skipped, and a code listed twice
            // sets the same flag again with no further effect. A blank string skips the whole
            // loop, so only the reset above takes effect.
            JSONArray jsonArray = JSONConstructor.arrayBuilder(auths).build();
            for (int i = 0; i < jsonArray.length(); i++) {
                String auth = jsonArray.optString(i);
                switch (auth) {
                    case USER_FILE_THIRDPARTY_OPEN_ENABLE: // 文件管理
                        this.setFileAuthority(true);
                        break;
                    case USER_MUCROOM_CREATE_ENABLE: // 群聊权限
                        this.setGroupChatAuthority(true);
                        break;
                    case USER_MEETING_CREATE_ENABLE: // 会议权限
                        this.setMeetingAuthority(true);
                        break;
                    case USER_RELATION_BOOK_ENABLE: // 关联通讯录
                        this.setRelationBookEnable(true);
                        break;
                    case USER_COMPANY_NOTICE_ADD_ENABLE: // 企业公告
                       this.setCompanyNoticeAddEnable(true);
                        break;
                    // This case turns its flag off, unlike the other cases, which each turn a flag
                    // on.
                    case NOTICE_BOARD_VIEW_HANDLE: // 是否有公告板权限
                        this.setEnableNoticeBoard(false);
                        break;
                    case SYNC_MESSAGE_DELETE:
                        // This flag is stored on the UserService singleton rather than on this
                        // User, so it affects whatever reads that service, not just this object.
                        UserService.getInstance().setHasDeletePower(true);
                        break;
                    case USER_OFFICE_FILE_READ_ENABLE:
                        this.setOfficeFileReadEnable(true);
                        break;
                }
            }
        }
    }

    public void setAuthMail(boolean authMail) {
        this.authMail = authMail;
    }

    public void setAuthenticationModel(int authenticationModel) {
        this.authenticationModel = authenticationModel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyNoticeAddEnable(boolean companyNoticeAddEnable) {
        this.companyNoticeAddEnable = companyNoticeAddEnable;
    }

    public void setContractPass(int contractPass) {
        this.contractPass = contractPass;
    }

    public void setCurrentServerVersion(String currentServerVersion) {
        this.currentServerVersion = currentServerVersion;
    }

    public void setDesktopFileMobileShareEnable(boolean desktopFileMobileShareEnable) {
        this.desktopFileMobileShareEnable = desktopFileMobileShareEnable;
    }

    public void setDesktopFileQRShareEnable(boolean desktopFileQRShareEnable) {
        this.desktopFileQRShareEnable = desktopFileQRShareEnable;
    }

    public void setDesktopGroupMobileShareEnable(boolean desktopGroupMobileShareEnable) {
        this.desktopGroupMobileShareEnable = desktopGroupMobileShareEnable;
    }

    public void setDesktopGroupQRShareEnable(boolean desktopGroupQRShareEnable) {
        this.desktopGroupQRShareEnable = desktopGroupQRShareEnable;
    }

    public void setDesktopMobileShareEnable(boolean desktopMobileShareEnable) {
        this.desktopMobileShareEnable = desktopMobileShareEnable;
    }

    public void setDesktopPlayMobileShareEnable(boolean desktopPlayMobileShareEnable) {
        this.desktopPlayMobileShareEnable = desktopPlayMobileShareEnable;
    }

    public void setDesktopPlayQRShareEnable(boolean desktopPlayQRShareEnable) {
        this.desktopPlayQRShareEnable = desktopPlayQRShareEnable;
    }

    public void setDesktopQRShareEnable(boolean desktopQRShareEnable) {
        this.desktopQRShareEnable = desktopQRShareEnable;
    }

    public void setEmptyPwd(Boolean emptyPwd) {
        this.emptyPwd = emptyPwd;
    }

    public void setEnableGroupGrade(boolean enableGroupGrade) {
        this.enableGroupGrade = enableGroupGrade;
    }

    public void setEnableNoticeBoard(boolean enableNoticeBoard) {
        this.enableNoticeBoard = enableNoticeBoard;
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    public void setFaceCreateTime(Long faceCreateTime) {
        this.faceCreateTime = faceCreateTime;
    }

    public void setFaceIdentification(String faceIdentification) {
        this.faceIdentification = faceIdentification;
    }

    public void setFileAuthority(boolean fileAuthority) {
        this.fileAuthority = fileAuthority;
    }

    public void setFriendEnable(boolean friendEnable) {
        this.friendEnable = friendEnable;
    }

    public void setFunction0625(boolean function0625) {
        this.function0625 = function0625;
    }

    public void setGroupChatAuthority(boolean groupChatAuthority) {
        this.groupChatAuthority = groupChatAuthority;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setHasFaceRecognized(boolean hasFaceRecognized) {
        this.hasFaceRecognized = hasFaceRecognized;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImEnable(boolean imUse) {
        this.imEnable = imUse;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public void setImRobotAvatar(String imRobotAvatar) {
        this.imRobotAvatar = imRobotAvatar;
    }

    public void setImRobotName(String imRobotName) {
        this.imRobotName = imRobotName;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public void setJoinCompanyList(String joinCompanyList) {
        this.joinCompanyList = joinCompanyList;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMaxAcrossFileSendSize(int maxAcrossFileSendSize) {
        this.maxAcrossFileSendSize = maxAcrossFileSendSize;
    }

    public void setMeetingAuthority(boolean meetingAuthority) {
        this.meetingAuthority = meetingAuthority;
    }

    public void setMixChatEnable(boolean mixChatEnable) {
        this.mixChatEnable = mixChatEnable;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedAuthEmail(boolean needAuthEmail) {
        this.needAuthEmail = needAuthEmail;
    }

    public void setNeedBuyVip(boolean needBuyVip) {
        this.needBuyVip = needBuyVip;
    }

    public void setNicknames(JSONArray nicknames) {
        // A null array stores Collections.emptyList(), which is immutable, so a caller trying to
        // add through getNicknames would get UnsupportedOperationException. A non-null array is
        // copied element by element in order, and optString turns non-string entries into their
        // text form.
        if(nicknames != null) {
            List<String> result = new LinkedList<>();
            for (int i = 0; i < nicknames.length(); i++) {
                result.add(nicknames.optString(i));
            }
            this.nicknames = result;
        }else {
            this.nicknames = Collections.emptyList();
        }

    }

    public void setOfficeFileReadEnable(boolean officeFileReadEnable) {
        this.officeFileReadEnable = officeFileReadEnable;
    }

    public void setPublicVersionAdmin(boolean publicVersionAdmin) {
        isPublicVersionAdmin = publicVersionAdmin;
    }

    public void setPublicVersionBranchId(int publicVersionBranchId) {
        this.publicVersionBranchId = publicVersionBranchId;
    }

    public void setPublicVersionBranchName(String publicVersionBranchName) {
        this.publicVersionBranchName = publicVersionBranchName;
    }

    public void setPublicVersionEnable(boolean publicVersionEnable) {
        this.publicVersionEnable = publicVersionEnable;
    }

    public void setPublicVersionUserInfo(String publicVersionUserInfo) {
        // A null, empty or whitespace-only string returns at once and leaves every public-version
        // field unchanged.
        if(StringUtils.isBlank(publicVersionUserInfo)) {
            return;
        }
        JSONArray jsonArray = JSONConstructor.arrayBuilder(publicVersionUserInfo).build();
        // Only element 0 of the array is read and any later elements are ignored. An empty array
        // changes nothing.
        if(jsonArray.length() > 0) {
            try {
                // getJSONObject throws JSONException when element 0 is not an object. That happens
                // before any setter runs, so the catch leaves all six fields as they were.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The opt getters give defaults for missing keys: 0 for the ints, "" for the
                // strings and false for admin. A partial object therefore overwrites earlier
                // values. For example, {"branchId":7} sets branch id 7, branch name "", admin
                // false, authentication model 0 (neither mode) and contract code 0.
                setPublicVersionBranchId(jsonObject.optInt(PUBLIC_VERSION_BRANCH_ID));
                setPublicVersionBranchName(jsonObject.optString(PUBLIC_VERSION_BRANCH_NAME));
                setPublicVersionAdmin(jsonObject.optBoolean(PUBLIC_VERSION_ADMIN));
                setAuthenticationModel(jsonObject.optInt(PUBLIC_AUTH_MODEL));
                setContractPass(jsonObject.optInt(PUBLIC_CONTRACT_PASS));
                setSignName(jsonObject.optString(PUBLIC_SIGN_NAME));
            }catch (JSONException ignore) {}
        }
    }

    public void setRelationBookEnable(boolean relationBookEnable) {
        this.relationBookEnable = relationBookEnable;
    }

    public void setSalableVersionEnable(boolean salableVersionEnable) {
        this.salableVersionEnable = salableVersionEnable;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSkinVersion(String skinVersion) {
        this.skinVersion = skinVersion;
    }

    public void setSshMobileShareEnable(boolean sshMobileShareEnable) {
        this.sshMobileShareEnable = sshMobileShareEnable;
    }

    public void setSshQRShareEnable(boolean sshQRShareEnable) {
        this.sshQRShareEnable = sshQRShareEnable;
    }

    public void setSupportAutoRegister(boolean supportAutoRegister) {
        this.supportAutoRegister = supportAutoRegister;
    }

    public void setTacit(boolean tacit) {
        this.tacit = tacit;
    }

    public void setThirdPartyMobileShareEnable(boolean thirdPartyMobileShareEnable) {
        this.thirdPartyMobileShareEnable = thirdPartyMobileShareEnable;
    }

    public void setThirdPartyPowerOneBindEnable(boolean thirdPartyPowerOneBindEnable) {
        this.thirdPartyPowerOneBindEnable = thirdPartyPowerOneBindEnable;
    }

    public void setThirdPartyQRShareEnable(boolean thirdPartyQRShareEnable) {
        this.thirdPartyQRShareEnable = thirdPartyQRShareEnable;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrialDesktopEnable(boolean trialDesktopEnable) {
        this.trialDesktopEnable = trialDesktopEnable;
    }

    public void setTrialDesktopExpire(long trialDesktopExpire) {
        this.trialDesktopExpire = trialDesktopExpire;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setUpdateXiaohuiId(Boolean updateXiaohuiId) {
        this.updateXiaohuiId = updateXiaohuiId;
    }

    public void setUserBlacklistEnable(boolean userBlacklistEnable) {
        this.userBlacklistEnable = userBlacklistEnable;
    }

    public void setUserGrade(UserGrade userGrade) {
        this.userGrade = userGrade;
    }

    public void setUserHeadShape(boolean userHeadShape) {
        this.userHeadShape = userHeadShape;
    }

    public void setUserTakenDesktop(boolean userTakenDesktop) {
        this.userTakenDesktop = userTakenDesktop;
    }

    public void setVncMobileShareEnable(boolean vncMobileShareEnable) {
        this.vncMobileShareEnable = vncMobileShareEnable;
    }

    public void setVncQRShareEnable(boolean vncQRShareEnable) {
        this.vncQRShareEnable = vncQRShareEnable;
    }

    public void setWalletEnable(boolean walletEnable) {
        this.walletEnable = walletEnable;
    }

    public void setWatermarkCommonFileColor(String watermarkCommonFileColor) {
        this.watermarkCommonFileColor = watermarkCommonFileColor;
    }

    public void setWatermarkCommonFileContent(String watermarkCommonFileContent) {
        this.watermarkCommonFileContent = watermarkCommonFileContent;
    }

    public void setWatermarkCommonFileDisplay(boolean watermarkCommonFileDisplay) {
        this.watermarkCommonFileDisplay = watermarkCommonFileDisplay;
    }

    public void setWatermarkCommonFileMobile(boolean watermarkCommonFileMobile) {
        this.watermarkCommonFileMobile = watermarkCommonFileMobile;
    }

    public void setWatermarkCommonFiletype(int watermarkCommonFiletype) {
        this.watermarkCommonFiletype = watermarkCommonFiletype;
    }

    public void setWatermarkOfficeFileColor(String watermarkOfficeFileColor) {
        this.watermarkOfficeFileColor = watermarkOfficeFileColor;
    }

    public void setWatermarkOfficeFileContent(String watermarkOfficeFileContent) {
        this.watermarkOfficeFileContent = watermarkOfficeFileContent;
    }

    public void setWatermarkOfficeFileDisplay(boolean watermarkOfficeFileDisplay) {
        this.watermarkOfficeFileDisplay = watermarkOfficeFileDisplay;
    }

    public void setWatermarkOfficeFileMobile(boolean watermarkOfficeFileMobile) {
        this.watermarkOfficeFileMobile = watermarkOfficeFileMobile;
    }

    public void setWatermarkOfficeFiletype(int watermarkOfficeFiletype) {
        this.watermarkOfficeFiletype = watermarkOfficeFiletype;
    }

    public void setXiaohuiHao(String xiaouhiId) {
        this.xiaouhiId = xiaouhiId;
    }

    @Override
    public String toString() {
        // Built by concatenation of the raw fields, so it does not match the getters. token
        // appears as null where getToken gives "", watermark colors keep their "#" or "0x" prefix,
        // and isPublicVersionAndHaveNoCompany shows the value cached by its last call.
        return "User{" +
                "chatServerId=" + chatServerId +
                ", companyName='" + companyName + '\'' +
                ", trueName='" + trueName + '\'' +
                ", branch='" + branch + '\'' +
                ", mobile='" + mobile + '\'' +
                ", xiaouhiId='" + xiaouhiId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", updateXiaohuiId=" + updateXiaohuiId +
                ", mail='" + mail + '\'' +
                ", authMail=" + authMail +
                ", emptyPwd=" + emptyPwd +
                ", imEnable=" + imEnable +
                ", imUser='" + imUser + '\'' +
                ", imPwd='" + imPwd + '\'' +
                ", userTakenDesktop=" + userTakenDesktop +
                ", userGrade=" + userGrade +
                ", avatarURL='" + avatarURL + '\'' +
                ", hasFaceRecognized=" + hasFaceRecognized +
                ", faceIdentification='" + faceIdentification + '\'' +
                ", faceCreateTime=" + faceCreateTime +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", joinCompanyList='" + joinCompanyList + '\'' +
                ", tacit=" + tacit +
                ", supportAutoRegister=" + supportAutoRegister +
                ", needBuyVip=" + needBuyVip +
                ", friendEnable=" + friendEnable +
                ", needAuthEmail=" + needAuthEmail +
                ", trialDesktopEnable=" + trialDesktopEnable +
                ", trialDesktopExpire=" + trialDesktopExpire +
                ", advertiseEnable=" + advertiseEnable +
                ", desktopQRShareEnable=" + desktopQRShareEnable +
                ", desktopMobileShareEnable=" + desktopMobileShareEnable +
                ", desktopGroupQRShareEnable=" + desktopGroupQRShareEnable +
                ", desktopGroupMobileShareEnable=" + desktopGroupMobileShareEnable +
                ", thirdPartyPowerOneBindEnable=" + thirdPartyPowerOneBindEnable +
                ", thirdPartyQRShareEnable=" + thirdPartyQRShareEnable +
                ", thirdPartyMobileShareEnable=" + thirdPartyMobileShareEnable +
                ", desktopFileQRShareEnable=" + desktopFileQRShareEnable +
                ", desktopFileMobileShareEnable=" + desktopFileMobileShareEnable +
                ", desktopPlayQRShareEnable=" + desktopPlayQRShareEnable +
                ", desktopPlayMobileShareEnable=" + desktopPlayMobileShareEnable +
                ", sshQRShareEnable=" + sshQRShareEnable +
                ", sshMobileShareEnable=" + sshMobileShareEnable +
                ", vncQRShareEnable=" + vncQRShareEnable +
                ", vncMobileShareEnable=" + vncMobileShareEnable +
                ", meetingAuthority=" + meetingAuthority +
                ", groupChatAuthority=" + groupChatAuthority +
                ", fileAuthority=" + fileAuthority +
                ", templateId=" + templateId +
                ", skinVersion='" + skinVersion + '\'' +
                ", nicknames=" + nicknames +
                ", companyNoticeAddEnable=" + companyNoticeAddEnable +
                ", relationBookEnable=" + relationBookEnable +
                ", enterprise=" + enterprise +
                ", userHeadShape=" + userHeadShape +
                ", imRobotName='" + imRobotName + '\'' +
                ", imRobotAvatar='" + imRobotAvatar + '\'' +
                ", groupId=" + groupId +
                ", audioVideoCallingEnable=" + audioVideoCallingEnable +
                ", mixChatEnable=" + mixChatEnable +
                ", function0625=" + function0625 +
                ", walletEnable=" + walletEnable +
                ", watermarkCommonFileDisplay=" + watermarkCommonFileDisplay +
                ", watermarkOfficeFileDisplay=" + watermarkOfficeFileDisplay +
                ", watermarkCommonFileColor='" + watermarkCommonFileColor + '\'' +
                ", watermarkOfficeFileColor='" + watermarkOfficeFileColor + '\'' +
                ", watermarkCommonFiletype=" + watermarkCommonFiletype +
                ", watermarkOfficeFiletype=" + watermarkOfficeFiletype +
                ", watermarkCommonFileMobile=" + watermarkCommonFileMobile +
                ", watermarkOfficeFileMobile=" + watermarkOfficeFileMobile +
                ", watermarkCommonFileContent='" + watermarkCommonFileContent + '\'' +
                ", watermarkOfficeFileContent='" + watermarkOfficeFileContent + '\'' +
                ", userBlacklistEnable=" + userBlacklistEnable +
                ", salableVersionEnable=" + salableVersionEnable +
                ", publicVersionEnable=" + publicVersionEnable +
                ", isPublicVersionAndHaveNoCompany=" + isPublicVersionAndHaveNoCompany +
                ", isAllowEnterGroupWhileQuit=" + isAllowEnterGroupWhileQuit +
                ", isAllowGroupManagerWithdraw=" + isAllowGroupManagerWithdraw +
                ", isPublicVersionAdmin=" + isPublicVersionAdmin +
                ", publicVersionBranchId=" + publicVersionBranchId +
                ", publicVersionBranchName='" + publicVersionBranchName + '\'' +
                ", authenticationModel=" + authenticationModel +
                ", contractPass=" + contractPass +
                ", signName='" + signName + '\'' +
                ", currentServerVersion='" + currentServerVersion + '\'' +
                ", officeFileReadEnable=" + officeFileReadEnable +
                ", adminList='" + adminList + '\'' +
                ", maxAcrossFileSendSize=" + maxAcrossFileSendSize +
                ", enableGroupGrade=" + enableGroupGrade +
                '}';
    }

    /**
     * The permission codes that setAuthList's switch matches. They must remain compile-time String
     * constants to be used as case labels, and changing a value changes which server code grants
     * the matching flag.
     */
    public static final String NOTICE_BOARD_VIEW_HANDLE = "user.company.notice.view.enable"; // 公告板查看权限
    public static final String USER_FILE_THIRDPARTY_OPEN_ENABLE = "user.file.thirdparty.open.enable"; // 文件管理
    public static final String USER_MUCROOM_CREATE_ENABLE = "user.mucroom.create.enable"; // 群聊权限
    public static final String USER_MEETING_CREATE_ENABLE = "user.meeting.create.enable"; // 会议权限
    public static final String USER_COMPANY_NOTICE_ADD_ENABLE = "user.company.notice.add.enable"; // 企业公告
    public static final String USER_RELATION_BOOK_ENABLE = "user.relation.book.enable"; // 关联通讯录
    public static final String USER_OFFICE_FILE_READ_ENABLE = "user.office.file.read.enable"; // 阅读（总开关）
    public static final String SYNC_MESSAGE_DELETE = "message.sync.delete.enable"; //客户端是否有权限删除其他设备的消息
    /**
     * These JSON keys are read from the first object in setPublicVersionUserInfo. A key that is
     * missing from that object sets the field to its opt default instead of keeping the old value.
     */
    public static final String PUBLIC_VERSION_BRANCH_ID = "branchId";
    public static final String PUBLIC_VERSION_BRANCH_NAME = "branchName";
    public static final String PUBLIC_VERSION_ADMIN = "admin";
    public static final String PUBLIC_AUTH_MODEL = "authenticationModel";
    public static final String PUBLIC_CONTRACT_PASS = "contractPass";
    public static final String PUBLIC_SIGN_NAME = "signName";

    /**
     * Returns a fixed domain. getUserAtDomain and getImRobotNameAtDomain append it after "@", and
     * getImCobotNameAtDomain uses it through getUserAtDomain, so every IM address this class
     * builds changes together if this value changes.
     */
    public String getImDomain() {
        return "im.example";
    }
}
